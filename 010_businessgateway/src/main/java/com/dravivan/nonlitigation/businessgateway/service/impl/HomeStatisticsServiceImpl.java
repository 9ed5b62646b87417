/*
 * Turns home-page statistics requests into remote HomeStatisticsServiceApi calls and returns the
 * data list from each reply unchanged. Most queries are bounded by a month-to-date window built by
 * the two helpers. getMonthStartTime gives midnight on the first of a month, and getDayEndTime
 * gives 23:59:59 on today's day of that month; both are shifted by the same month offset. The
 * progress, case-origin and mechanism queries send no window.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.HomeStatisticsServiceApi;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.service.HomeStatisticsService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class HomeStatisticsServiceImpl implements HomeStatisticsService {

	private static final Logger log = LoggerFactory.getLogger(HomeStatisticsServiceImpl.class);
	@Autowired
	HomeStatisticsServiceApi homeStatisticsServiceApi;
	/**
	 * SimpleDateFormat is not thread-safe and this instance is shared by every call on the bean,
	 * so both helpers format only inside synchronized (dateFormat).
	 */
	static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public List<HomeStatisticsResponseDTO> monthLawCaseStatistics(Long userId, Long menuId) {
		// The window runs from the first of the current month at 00:00:00 to the end of today; the
		// reply's data payload is unwrapped and returned as it is.
		DubboResult<ArrayList<HomeStatisticsResponseDTO>> dubboResult = homeStatisticsServiceApi.monthLawCaseStatistics(userId, menuId,getMonthStartTime(0), getDayEndTime(0));
		List<HomeStatisticsResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeStatisticsResponseDTO> monthRegionStatistics(Long userId, Long menuId) {
		DubboResult<ArrayList<HomeStatisticsResponseDTO>> dubboResult = homeStatisticsServiceApi.monthDistrictStatistics(userId, menuId,getMonthStartTime(0), getDayEndTime(0));
		List<HomeStatisticsResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeStatisticsResponseDTO> monthMediateResultStatistics(Long userId, Long menuId, String circulationStatus) {
		DubboResult<ArrayList<HomeStatisticsResponseDTO>> dubboResult = homeStatisticsServiceApi.monthMediateResultStatistics(userId, menuId, circulationStatus,getMonthStartTime(0), getDayEndTime(0));
		List<HomeStatisticsResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeStatisticsResponseDTO> progressStatusStatistics(Long userId, Long menuId, String progressStatus) {
		DubboResult<ArrayList<HomeStatisticsResponseDTO>> dubboResult = homeStatisticsServiceApi.progressStatusStatistics(userId, menuId, progressStatus);
		List<HomeStatisticsResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeCaseTypeResponseDTO> monthCaseTypeStatistics(Long userId, Long menuId, String caseType) {
		// Sends two windows: this month up to today, then last month up to the same day of the
		// month, giving matching month-to-date ranges.
		DubboResult<ArrayList<HomeCaseTypeResponseDTO>> dubboResult = homeStatisticsServiceApi.monthCaseTypeStatistics(userId, menuId, caseType,getMonthStartTime(0), getDayEndTime(0),getMonthStartTime(-1), getDayEndTime(-1));
		List<HomeCaseTypeResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeCaseOriginResponseDTO> caseOriginStatistics(Long userId, Long menuId, String year, String caseOrigin) {
		// The remote call takes caseOrigin before year, the reverse of this method's parameter
		// order.
		DubboResult<ArrayList<HomeCaseOriginResponseDTO>> dubboResult = homeStatisticsServiceApi.caseOriginStatistics(userId, menuId, caseOrigin, year);
		List<HomeCaseOriginResponseDTO> data = dubboResult.getData();
		return data;
	}

	@Override
	public List<HomeStatisticsResponseDTO> mechanismAndPersonnelStatistics(Long userId, Long menuId) {
		DubboResult<ArrayList<HomeStatisticsResponseDTO>> dubboResult = homeStatisticsServiceApi.mechanismAndPersonnelStatistics(userId, menuId);
		List<HomeStatisticsResponseDTO> data = dubboResult.getData();
		return data;
	}

	 /**
	  * Shifts today by month months, then sets the day to 1, so an offset of -1 on any day yields
	  * the first of the previous month; the output is yyyy-MM-dd, two spaces, then 00:00:00.
	  */
	 String getMonthStartTime(int month) {
	        Calendar calendar = Calendar.getInstance();
	        String startTime;
	        calendar.add(Calendar.MONTH, month);
	        calendar.set(Calendar.DAY_OF_MONTH, 1);
	        synchronized (dateFormat) {
	            startTime = dateFormat.format(calendar.getTime());
	        }
	        startTime = startTime + " " + " 00:00:00";
	        return startTime;
	    }
	 /**
	  * Keeps today's day of the month while shifting by month months. Calendar clamps to the last
	  * day when the target month is shorter, so day 31 with offset -1 into a 30-day month gives
	  * day 30. The output uses the same two-space layout, ending in 23:59:59.
	  */
	 String getDayEndTime(int month) {
	        Calendar calendar = Calendar.getInstance();
	        String endTime;
	        Date date = new Date(System.currentTimeMillis());
	        calendar.setTime(date);
	        calendar.add(Calendar.MONTH, month);
	        synchronized (dateFormat) {
	            endTime = dateFormat.format(calendar.getTime());
	        }
	        endTime = endTime + "  23:59:59";
	        return endTime;
	    }
	
}
