/*
 * Runs an hourly sync that copies department records from the people-mediation service into the
 * business store. getDeptInfo loads the service records with status "0", and getAllDept then calls
 * getDept for each of them. getDept fetches that service's departments as a JSON string and maps
 * each element to a LittleMediator with trimmed fields and the service's area code. It saves the
 * list with one bathAdd call per service.
 */
package com.dravivan.nonlitigation.open.config;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.LittleMediatorServiceApi;
import com.dravivan.nonlitigation.business.api.LittleServiceInfoServiceApi;
import com.dravivan.nonlitigation.business.common.utils.ApplicationUtils;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.LittleServiceInfo;
import com.dravivan.nonlitigation.open.api.PeopleMediationApiService;
import com.dravivan.nonlitigation.open.dto.request.DepartmentReqeustDTO;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Configurable;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
@Configurable
@EnableScheduling
public class ScheduledTasks {
	private static final Logger log = LoggerFactory.getLogger(ScheduledTasks.class);

	private static int index = 0;
	private static boolean isGetAll = true;
	private static int totalIndex = 0;
	@Resource
	private PeopleMediationApiService peopleMediationApiService;
	@Resource
	private LittleMediatorServiceApi littleMediatorServiceApi;
	@Resource
	private LittleServiceInfoServiceApi littleServiceInfoServiceApi;

	/**
	 * 每小时执行一次
	 */
	@SuppressWarnings("Duplicates")
	@Scheduled(cron = "0 0 */1 * * *")
	@Transactional
	@Async
	public void getDeptInfo() {
		// The cron expression fires at second 0, minute 0 of every hour. A failed lookup, or a
		// null or empty list, ends the run before any service is contacted.
		DubboResult<ArrayList<LittleServiceInfo>> result = littleServiceInfoServiceApi.selectByStatus("0");
		if (!result.isSuccess()) {
			return;
		}
		ArrayList<LittleServiceInfo> arrayList = result.getData();
		if (arrayList == null || arrayList.size() < 1) {
			return;
		}
		getAllDept(arrayList);
	}

	/**
	 * Services are processed one after another. The boolean from getDept is ignored, so a failed
	 * fetch for one service does not stop the rest, but an exception thrown inside getDept ends
	 * the loop.
	 */
	private void getAllDept(ArrayList<LittleServiceInfo> arrayList) {
		for (LittleServiceInfo littleServiceInfo : arrayList) {
			getDept(littleServiceInfo);
		}
	}

	/**
	 * Returns false only when the remote call reports failure; an empty result array writes
	 * nothing but still returns true.
	 */
	private boolean getDept(LittleServiceInfo littleServiceInfo) {
		DepartmentReqeustDTO query = new DepartmentReqeustDTO();
		// A single page of up to 100000 rows is requested, so the whole department list is
		// expected to arrive in one response.
		query.setPageSize(100000);
		query.setPageNum(1);
		log.info("当前获取服务：{}", littleServiceInfo.getServiceName());
		DubboResult<String> dubboResult = peopleMediationApiService.getDepartments(query, littleServiceInfo);
		if (!dubboResult.isSuccess()) {
			return false;
		}
		String jsonString = dubboResult.getData();
		JSONArray array = JSONArray.parseArray(jsonString);
		// A null or empty array skips the save, so nothing is written for that service.
		if (array != null && array.size() > 0) {
			List<LittleMediator> littleMediatorList = new ArrayList<>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject json = array.getJSONObject(i);
				LittleMediator littleMediator = new LittleMediator();
				String lodz = json.getString("lodz");
				String deptName = json.getString("deptName");
				String realName = json.getString("realName");
				String lxdh = json.getString("lxdh");
				String parentCode = json.getString("parentCode");
				String phone = json.getString("phone");
				String adminId = json.getString("adminId");
				String deptCode = json.getString("deptCode");
				// Each field becomes "" when it is missing or empty and is trimmed otherwise, so
				// no null reaches the entity; for example, " 110 " becomes "110".
				lodz = Strings.isNullOrEmpty(lodz) ? "" : lodz.trim();
				deptName = Strings.isNullOrEmpty(deptName) ? "" : deptName.trim();
				realName = Strings.isNullOrEmpty(realName) ? "" : realName.trim();
				lxdh = Strings.isNullOrEmpty(lxdh) ? "" : lxdh.trim();
				parentCode = Strings.isNullOrEmpty(parentCode) ? "" : parentCode.trim();
				phone = Strings.isNullOrEmpty(phone) ? "" : phone.trim();
				adminId = Strings.isNullOrEmpty(adminId) ? "" : adminId.trim();
				deptCode = Strings.isNullOrEmpty(deptCode) ? "" : deptCode.trim();
				// A new random id is generated on every run, so the same department gets a
				// different id each hour.
				littleMediator.setId(ApplicationUtils.randomUUID());
				littleMediator.setLxdz(lodz);
				littleMediator.setDeptname(deptName);
				littleMediator.setRealname(realName);
				littleMediator.setLxdh(lxdh);
				littleMediator.setParentcode(parentCode);
				littleMediator.setPhone(phone);
				littleMediator.setAdminid(adminId);
				littleMediator.setDeptcode(deptCode);
				littleMediator.setAreaCode(littleServiceInfo.getAreaCode());
				littleMediatorList.add(littleMediator);
			}
			// The records are saved in one batch per service, together with that service's area
			// code.
			littleMediatorServiceApi.bathAdd(littleMediatorList, littleServiceInfo.getAreaCode());
		}
		return true;
	}
}
