/*
 * Tests uploads to object storage and to ODR, and the test controller's canned callbacks. The
 * callback test counts the callbacks the STAND_IN server has recorded, by kind, before and after
 * posting to the test endpoints.
 */
package com.dravivan.nonlitigation.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

/** Files to object storage and to the ODR platform, and the canned feedback of the test controller to the callback addresses. */
public class UploadAndTestCallbackTest extends OpenContextTest {

	@Test
	public void uploadedFileIsStoredUnderANewNameAtTheAddressHandedBackOrAtTheOdrPlatform() {
		long n = System.nanoTime();
		JSONObject uploaded = upload("/cos/upload", "调解书" + n + ".pdf", "内容" + n);
		assertTrue(uploaded.toJSONString(), uploaded.getBooleanValue("success"));
		String url = uploaded.getString("data");
		// The stored name is 32 lowercase hex digits under open/ with the original .pdf extension;
		// the original name is dropped.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:8900/cos/nonlitigation-1250000000/open/[0-9a-f]{32}\\.pdf"));
		// Cutting off the STAND_IN prefix leaves the path used to read the stored bytes back.
		assertEquals("内容" + n, standIn(url.substring(STAND_IN.length())));
		// to the ODR platform: the answer names the file it keeps
		JSONObject toOdr = upload("/cos/upload/odr", "调解书" + n + ".pdf", "内容" + n);
		assertEquals("内容" + n, standIn("/odr/files/" + toOdr.getJSONObject("data").getString("fileId")));
	}

	@Test
	public void testCallbacksReachTheCallbackAddresses() {
		long accepts = callbacks("acceptStatus");
		long results = callbacks("caseResult");
		assertTrue(post("/test/callback/acceptStatus", null).getBooleanValue("success"));
		assertTrue(post("/test/callback/caseResult", null).getBooleanValue("success"));
		// Each test post adds exactly one recorded callback of its kind.
		assertEquals(accepts + 1, callbacks("acceptStatus"));
		assertEquals(results + 1, callbacks("caseResult"));
	}

	private long callbacks(String kind) {
		return JSON.parseArray(standIn("/pm/callbacks")).stream().filter(c -> kind.equals(((JSONObject) c).getString("kind"))).count();
	}
}
