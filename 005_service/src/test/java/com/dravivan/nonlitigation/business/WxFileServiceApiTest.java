package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.WxFileServiceApi;

import javax.annotation.Resource;

import org.junit.Test;

/** Needs the stand-in server of stubs/server (the AI service) on 127.0.0.1:8900. */
public class WxFileServiceApiTest extends BusinessContextTest {

	@Resource
	private WxFileServiceApi wxFileServiceApi;

	@Test
	public void ocrAndSpeechToTextGoThroughTheAiService() {
		DubboResult ocr = wxFileServiceApi.ocrRecognition("http://127.0.0.1:8900/files/id-card.jpg");
		assertTrue(ocr.getMessage(), ocr.isSuccess());
		// The data is round-tripped through fastjson so its text field can be read whatever object
		// type the service returns.
		assertNotNull(JSON.parseObject(JSON.toJSONString(ocr.getData())).getString("text"));

		DubboResult task = wxFileServiceApi.audioFileAsr("http://127.0.0.1:8900/files/call.mp3");
		assertTrue(task.getMessage(), task.isSuccess());
		JSONObject taskData = JSON.parseObject(JSON.toJSONString(task.getData()));
		DubboResult text = wxFileServiceApi.getAudioFileAsr(taskData.getString("taskId"));
		assertTrue(text.getMessage(), text.isSuccess());
	}
}
