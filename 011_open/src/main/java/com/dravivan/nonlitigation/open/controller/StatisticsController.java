/*
 * Exposes statistics endpoints under /open/statistics, each handing its input straight to one of
 * three injected service APIs. courtTransfer unwraps a DubboResult into an APIResult and carries
 * the service message on failure. reportStatistical returns the DubboResult's data list directly,
 * with no APIResult envelope. The organisation and person endpoints validate the body with @Valid
 * and wrap the service's return value in a success result. No state is shared between calls.
 */
package com.dravivan.nonlitigation.open.controller;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.APIResultCodeEnums;
import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.api.OpenOrgServiceApi;
import com.dravivan.nonlitigation.business.api.StatisticsServiceApi;
import com.dravivan.nonlitigation.business.requestdto.CourtTransferRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.OdrPresonRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.CourtTransferDTO;

import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = {"/open/statistics"})
public class StatisticsController {
	
	private static final Logger log = LoggerFactory.getLogger(StatisticsController.class);
	
	// Provides the court-transfer statistics used by courtTransfer.
	@Resource
	StatisticsServiceApi statisticsServiceApi;
	// Provides the per-date report list used by reportStatistical.
	@Resource
	ArbitrationStatisticsServiceApi arbitrationStatisticsServiceApi;
    // Serves both the organisation and person listings.
    @Resource
    private OpenOrgServiceApi openOrgServiceApi;
    
	@PostMapping(value ="/courtTransfer")
	public APIResult courtTransfer(@RequestBody CourtTransferRequestDTO requestDTO) {
		DubboResult<CourtTransferDTO> dubboResult = statisticsServiceApi.courtTransfer(requestDTO);
		// A successful service result has its data wrapped as the success payload.
		if (dubboResult.isSuccess()) {
			return APIResult.success(dubboResult.getData());
		}
		// On failure the service's own message is passed through alongside the UNEXCEPTED code.
		return APIResult.failed(APIResultCodeEnums.UNEXCEPTED, dubboResult.getMessage());
	}
	
	@ApiOperation(value = "根据日期获取统计上报数据")
	@GetMapping("/reportStatistical/{date}")
	public List<ArbitrationStatisticsReportDTO> reportStatistical(@PathVariable String date){
		// The date path segment is passed on unparsed, so its format is whatever the service
		// expects.
		DubboResult<ArrayList<ArbitrationStatisticsReportDTO>> dubboResult = arbitrationStatisticsServiceApi.reportStatistical(date);
		// Unlike courtTransfer, the response is the bare list with no status field.
		List<ArbitrationStatisticsReportDTO> result = dubboResult.getData();
		return result;
	}

	@ApiOperation(value = "调解机构数据统计")
	@PostMapping(value = "/orgList")
	public APIResult orgList(@RequestBody @Valid OdrOrgRequestDTO odrOrgRequestDTO) {
		// A body that fails validation never reaches this line; it raises
		// MethodArgumentNotValidException, which DefaultExceptionHandler answers with
		// ILLEGAL_PARAMETER.
		return APIResult.success(openOrgServiceApi.listOrg(odrOrgRequestDTO));
	}

	@ApiOperation(value = "人员数据统计")
	@PostMapping(value = "/personList")
	public APIResult personList(@RequestBody @Valid OdrPresonRequestDTO odrPresonRequestDTO) {
		// Same pattern as orgList, using the person query and listPer.
		return APIResult.success(openOrgServiceApi.listPer(odrPresonRequestDTO));
	}
}
