/*
 * Integration tests for the endpoints that import external counts into log_externel_data. The
 * first records the row counts for one fixed day, calls the three import endpoints for that day,
 * and expects one more row per source and region. The second registers an ODR case, expects
 * today's court-guide sum for one area to rise by one, then expects the re-import to add that
 * day's court-guide cases to it again.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The imports into the data-screen counts (log_externel_data): the screens' daily counts and our own cases. */
public class ImportTest extends OpenContextTest {

	/**
	 * <=> is MySQL's null-safe equality, so a null area matches rows stored with no area code.
	 */
	private static final String COUNT = "SELECT COUNT(*) FROM log_externel_data WHERE source = ? AND prov_code <=> ? AND city_code <=> ? AND area_code <=> ?"
			+ " AND DATE(create_date) = '2024-01-15'";

	@Test
	public void courtAdministrativeReviewAndPeopleImportsStoreTheDaysCountsLiftingRegionsWithoutAProvince() {
		int court = count("法院调解", "320000", "321300", "321302");
		int review = count("行政复议", "320000", "320700", "320706");
		int cityOnly = count("人民调解", "320100", "320106", null);
		assertTrue(get("/logExternel/courtDate?date=2024-01-15").getBooleanValue("success"));
		assertTrue(get("/logExternel/administrativeReview?date=2024-01-15").getBooleanValue("success"));
		assertTrue(get("/logExternel/peopleMediation?date=2024-01-15").getBooleanValue("success"));
		assertEquals(court + 1, count("法院调解", "320000", "321300", "321302"));
		assertEquals(review + 1, count("行政复议", "320000", "320700", "320706"));
		assertEquals(cityOnly + 1, count("人民调解", "320100", "320106", null));
	}

	@Test
	public void registeredCasesAreCountedOnArrivalAndAgainByTheImportOfEarlierData() {
		String today = "SELECT COALESCE(SUM(num), 0) FROM log_externel_data WHERE source = '法院引调' AND area_code = '320102'"
				+ " AND DATE(create_date) = CURDATE()";
		int before = DB.queryForObject(today, Integer.class);
		odrCase(System.nanoTime());
		int arrived = DB.queryForObject(today, Integer.class);
		assertEquals(before + 1, arrived);
		assertTrue(get("/peopleMediation/externelData").getBooleanValue("success"));
		int cases = DB.queryForObject("SELECT COUNT(*) FROM law_case WHERE status = '0' AND origin_code = 'COURT_GUIDE'"
				+ " AND area_code = '320102' AND DATE(create_time) = CURDATE()", Integer.class);
		// After the import the sum should equal the count on arrival plus every matching case
		// created today.
		assertEquals(arrived + cases, (int) DB.queryForObject(today, Integer.class));
	}

	private static int count(String source, String prov, String city, String area) {
		return DB.queryForObject(COUNT, Integer.class, source, prov, city, area);
	}
}
