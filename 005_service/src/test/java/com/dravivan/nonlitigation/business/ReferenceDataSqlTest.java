/*
 * Checks the reference-data services against rows the tests insert themselves. The first test
 * covers area listing, lookup by name, the area tree, monthly arbitration figures, and the monthly
 * increment derived from yearly totals. The second covers mediator paging by city and the per-area
 * counters of externally sourced cases. Every code and name carries a System.nanoTime suffix so a
 * run sees only its own rows among whatever the database already holds. The private helpers insert
 * through the mappers directly and fill only the fields the queries filter on or return.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.AreaServiceApi;
import com.dravivan.nonlitigation.business.api.CaseOriginLogServiceApi;
import com.dravivan.nonlitigation.business.api.LittleMediatorServiceApi;
import com.dravivan.nonlitigation.business.dao.AreasMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.dao.LogExternelDataMapper;
import com.dravivan.nonlitigation.business.domain.Areas;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AreaRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.LogExternelDataDTO;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.AreaTreeDTO;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** Areas, arbitration figures, people's mediators and the counters of outside data. */
public class ReferenceDataSqlTest extends BusinessContextTest {

	@Resource
	private AreaServiceApi areaServiceApi;
	@Resource
	private ArbitrationStatisticsServiceApi arbitrationStatisticsServiceApi;
	@Resource
	private LittleMediatorServiceApi littleMediatorServiceApi;
	@Resource
	private CaseOriginLogServiceApi caseOriginLogServiceApi;
	@Resource
	private AreasMapper areasMapper;
	@Resource
	private LittleMediatorMapper littleMediatorMapper;
	@Resource
	private LawCaseMapper lawCaseMapper;
	@Resource
	private LogExternelDataMapper logExternelDataMapper;

	@Test
	public void areasAndTheMonthlyArbitrationFiguresOfTheirCities() {
		long n = System.nanoTime();
		String province = "P" + n;
		// The shape is one province with two cities and one area under the first city; the listing
		// and tree assertions below rely on exactly this shape.
		area(province, "省" + n, 1, "root");
		area("A" + n, "甲" + n + "市", 2, province);
		area("B" + n, "乙" + n + "市", 2, province);
		area("D" + n, "丙" + n + "区", 3, "A" + n);

		AreaRequestDTO cities = new AreaRequestDTO();
		cities.setParentCode(province);
		// Filtering by parent code returns the two cities but not the area, which sits one level
		// further down.
		assertEquals(2, areaServiceApi.list(cities).getData().size());
		AreaRequestDTO byNameOnly = new AreaRequestDTO();
		byNameOnly.setName("乙" + n);
		// The name given, 乙 plus n, lacks the 市 ending of the stored name, so the lookup is
		// expected to match on part of the name without any parent code.
		assertEquals("B" + n, areaServiceApi.list(byNameOnly).getData().get(0).getCode());
		// The whole tree is read and narrowed to this run's province; get() throws if the province
		// is missing from it.
		AreaTreeDTO tree = areaServiceApi.areaTree().getData().stream().filter(p -> province.equals(p.getCode())).findFirst().get();
		assertEquals(2, tree.getChildren().size());
		// Child 0 must be city A, the only city with an area beneath it, so the test relies on A
		// being ordered before B.
		assertEquals("D" + n, tree.getChildren().get(0).getChildren().get(0).getCode());

		// Figures are yearly totals up to each month: February holds 25 and January 10, saved in
		// reverse order.
		save("A" + n, "2003-02", 25);
		save("A" + n, "2003-01", 10);
		// The February list is expected in city order, A then B, with B reported as 0 even though
		// no figures were saved for it.
		List<ArbitrationStatisticsResponseDTO> february = arbitrationStatisticsServiceApi.getArbitrationStatistics("2003-02", null, null, province).getData();
		assertEquals("甲" + n + "=25, 乙" + n + "=0", february.get(0).getArbitrationName() + "=" + february.get(0).getAcceptCaseCivil()
				+ ", " + february.get(1).getArbitrationName() + "=" + february.get(1).getAcceptCaseCivil());
		// The monthly value is the difference between consecutive yearly totals: 25 in February
		// minus 10 in January gives 15.
		assertEquals(Long.valueOf(15), arbitrationStatisticsServiceApi.reportStatistical("2003-02-15").getData().stream()
				.filter(r -> ("A" + n).equals(r.getCityCode())).findFirst().get().getAcceptCaseCivilMonth());
		try {
			// A March total of 20 is below February's 25, so the save must throw a
			// RuntimeException whose message contains 小于上月; a normal return reaches fail.
			save("A" + n, "2003-03", 20);
			fail("a year's total below the one of the month before was saved");
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("小于上月"));
		}
	}

	@Test
	public void mediatorsOfAnAreaAndTheCountersOfOutsideData() {
		long n = System.nanoTime();
		// Two mediators are placed under area codes starting with Z plus n and one under Y plus n,
		// so the city query for Z plus n must match by prefix to return exactly two.
		mediator(n, "Z" + n + "01");
		mediator(n + 1, "Z" + n + "02");
		mediator(n + 2, "Y" + n + "01");
		MediatorQueryDTO query = new MediatorQueryDTO();
		query.setCity("Z" + n);
		assertEquals(2, littleMediatorServiceApi.pageLittleMediatorList(query).getList().size());

		PeopleMediateRequestDTO apply = new PeopleMediateRequestDTO();
		LocationInfo location = new LocationInfo();
		location.setProvinceCode("320000");
		location.setCityCode("320100");
		location.setAreaCode("E" + n);
		apply.setDisputeLocation(location);
		apply.setCaseOrigin("COURT_GUIDE");
		// Called twice with the same dispute location, so the counter for area E plus n is
		// expected to read 2.
		caseOriginLogServiceApi.externelData(apply);
		caseOriginLogServiceApi.externelData(apply);
		LogExternelDataDTO counter = new LogExternelDataDTO();
		counter.setAreaCode("E" + n);
		assertEquals(Integer.valueOf(2), logExternelDataMapper.selectOne(counter).getNum());

		LawCase guided = new LawCase();
		guided.setAreaCode("F" + n);
		guided.setOriginCode("COURT_GUIDE");
		guided.setOriginDesc("法院引调");
		guided.setStatus("0");
		lawCaseMapper.insertSelective(guided);
		// externelAgoData is expected to count existing law cases by origin: the one guided case
		// in area F plus n yields a counter whose source is the case's origin description and
		// whose count is 1.
		caseOriginLogServiceApi.externelAgoData();
		counter.setAreaCode("F" + n);
		LogExternelDataDTO history = logExternelDataMapper.selectOne(counter);
		assertEquals("法院引调=1", history.getSource() + "=" + history.getNum());
	}

	private void area(String code, String name, int level, String parent) {
		Areas area = new Areas();
		area.setCode(code);
		area.setName(name);
		area.setFullName(name);
		area.setLevel(level);
		area.setParentCode(parent);
		area.setStatus("0");
		areasMapper.insertSelective(area);
	}

	/**
	 * Saves one month of figures for a city, with zero commercial values and a civil target amount
	 * of ten times the case count (25 cases give 250.0); the save must report success.
	 */
	private void save(String city, String month, long civil) {
		ArbitrationStatisticsRequestDTO figures = new ArbitrationStatisticsRequestDTO();
		figures.setCityCode(city);
		figures.setArbitrationName("甲");
		figures.setRegisterTime(month);
		figures.setAcceptCaseCivil(civil);
		figures.setAcceptCaseCommercial(0L);
		figures.setTargetAmountCivil(civil * 10.0);
		figures.setTargetAmountCommercial(0.0);
		assertTrue(arbitrationStatisticsServiceApi.saveArbitrationStatistics(figures).isSuccess());
	}

	/**
	 * The id feeds the record id, the admin id, and the dept code (the id modulo 1,000,000), so
	 * the consecutive ids n, n+1 and n+2 give distinct rows.
	 */
	private void mediator(long id, String areaCode) {
		LittleMediator mediator = new LittleMediator();
		mediator.setId("LM" + id);
		mediator.setDeptcode(String.valueOf(id % 1000000));
		mediator.setDeptname("调委会");
		mediator.setAdminid(String.valueOf(id));
		mediator.setRealname("调解员");
		mediator.setAreaCode(areaCode);
		littleMediatorMapper.insert(mediator);
	}
}
