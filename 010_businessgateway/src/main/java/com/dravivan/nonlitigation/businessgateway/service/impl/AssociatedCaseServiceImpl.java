/*
 * Gateway-side case service that forwards list queries to the remote associated-case API and
 * orchestrates case re-registration, the decline of re-registration, case editing and per-type
 * case statistics. Re-registration and decline both keep a chain on LawCase records:
 * originalCaseId points at the chain's first case and preCaseId at the case just before. A case
 * whose originalCaseId is null or 0 is treated as not yet in a chain. The statistics path builds
 * one row per CaseTypeEnum constant and copies counts from the remote result onto matching rows.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.AssociatedCaseServiceApi;
import com.dravivan.nonlitigation.business.api.CaseServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.ReRegisterStautsEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.AssociatedCaseDTO;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseTypeStatisticsResponseDTO;
import com.dravivan.nonlitigation.businessgateway.common.enums.ErrorCode;
import com.dravivan.nonlitigation.businessgateway.service.AssociatedCaseService;
import com.dravivan.nonlitigation.businessgateway.service.CaseService;
import com.dravivan.nonlitigation.businessgateway.util.VerifyUtil;
import com.dravivan.nonlitigation.open.api.CaseSyncToOdrServiceApi;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class AssociatedCaseServiceImpl implements AssociatedCaseService{
	
	@Resource
	private CaseService caseService;
	
	@Resource
	CaseServiceApi caseServiceApi;
	
	@Resource
	private AssociatedCaseServiceApi associatedCaseServiceApi;
	
	@Resource
	CaseSyncToOdrServiceApi caseSyncToOdrServiceApi;
	
	/**
	 * Codes compared against the type argument of getCaseType: "0" selects the getCaseType remote
	 * count and "1" the getReRegisterCaseType count.
	 */
	private static final String CASE_TYPE_ZERO = "0";
	private static final String CASE_TYPE_ONE = "1";
	

	/***
	 * 获取案件列表
	 * @param caseReqDTO
	 * @return
	 */
	@Override
	public PageInfo<CaseInfoResponseDTO> getCaseList(CaseRequestDTO caseReqDTO){
		
		DubboResult<PageInfo<CaseInfoResponseDTO>> result = this.associatedCaseServiceApi.getCaseList(caseReqDTO);
		return result.getData();
	}
	
	/***
	 * 获取在线申请关联列表
	 * @param caseReqDTO
	 * @return
	 */
	@Override
	public PageInfo<CaseInfoResponseDTO> getAssociatedCaseList(AssociatedCaseDTO caseReqDTO){
		DubboResult<PageInfo<CaseInfoResponseDTO>> result = this.associatedCaseServiceApi.getAssociatedCaseList(caseReqDTO);
		return result.getData();
	}

	
	/***
	 * 案件重新登记
	 */
	@Override
	@Transactional
	public APIResult reRegister(AddCaseRequestDTO addCaseRequestDto) {
		// 参数校验
		Long originalCaseId = addCaseRequestDto.getCaseId();
		AssertUtils.assertNotNull(originalCaseId, ErrorCode.ILLEGAL_PARAMETER, "originalCaseId不能为空");
		// The original id has already been read and checked; it is cleared because the same DTO is
		// handed to addCase as the new case's data.
		addCaseRequestDto.setCaseId(null);
		APIResult apiResult = this.caseService.addCase(addCaseRequestDto);
		// The new case's id is read from the APIResult data by cast, so addCase must put a Long
		// there; anything else throws ClassCastException.
		Long caseId = (Long) apiResult.getData();
		AssertUtils.assertNotNull(caseId, ErrorCode.UNEXCEPTED, "新增案件失败");
		
		DubboResult<LawCase> originalResult = this.caseServiceApi.selectByPrimaryKey(originalCaseId);
		AssertUtils.assertTrue(originalResult.isSuccess(), ErrorCode.UNEXCEPTED, originalResult.getMessage());
		LawCase originalLawCase = originalResult.getData();
		

		// The new case is read back after creation so its chain fields can be set and saved.
		DubboResult<LawCase> result = this.caseServiceApi.selectByPrimaryKey(caseId);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		LawCase lawCase = result.getData();
		// An original already in a chain passes its root on: if case 7 has originalCaseId 3, the
		// new case 9 gets originalCaseId 3 and preCaseId 7, and case 7 is marked REGISTER.
		if(originalLawCase.getOriginalCaseId() != null && !Long.valueOf(0).equals(originalLawCase.getOriginalCaseId())){
			originalLawCase.setReRegisterStatus(ReRegisterStautsEnum.REGISTER.getCode());
			this.caseServiceApi.updateLawCase(originalLawCase);
			
			lawCase.setOriginalCaseId(originalLawCase.getOriginalCaseId());
			lawCase.setPreCaseId(originalCaseId);
			this.caseServiceApi.updateLawCase(lawCase);
		}else{
			// 修改原始案件记录
			originalLawCase.setOriginalCaseId(originalCaseId);
			originalLawCase.setReRegisterStatus(ReRegisterStautsEnum.REGISTER.getCode());
			this.caseServiceApi.updateLawCase(originalLawCase);
			
			lawCase.setOriginalCaseId(originalCaseId);
			lawCase.setPreCaseId(originalCaseId);
			this.caseServiceApi.updateLawCase(lawCase);
		}
		
		// The caller receives addCase's own result, whose data is the new case id.
		return apiResult;
	}
	/***
	 * 不进行重新登记
	 */
	@Override
	public APIResult notProcessed(AddCaseRequestDTO addCaseRequestDto) {
		DubboResult<LawCase> result = this.caseServiceApi.selectByPrimaryKey(addCaseRequestDto.getCaseId());
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		LawCase lawCase = result.getData();
		// Declining still closes the case out: a chained case only gets status FINISH, while an
		// unchained case 12 becomes its own root with originalCaseId 12 and preCaseId 12.
		if(lawCase.getOriginalCaseId() != null && !Long.valueOf(0).equals(lawCase.getOriginalCaseId())){
			lawCase.setReRegisterStatus(ReRegisterStautsEnum.FINISH.getCode());
			this.caseServiceApi.updateLawCase(lawCase);
		}else{
			lawCase.setOriginalCaseId(lawCase.getId());
			lawCase.setPreCaseId(lawCase.getId());
			lawCase.setReRegisterStatus(ReRegisterStautsEnum.FINISH.getCode());
			this.caseServiceApi.updateLawCase(lawCase);
		}
			
		return APIResult.success();
	}
	
	// 获取全部案件类型
	private static List<CaseTypeStatisticsResponseDTO> getCaseTypeList() {
		// A new list of new DTOs is built on each call, so compareList writing counts into it
		// never carries over between requests. Rows follow CaseTypeEnum declaration order, with
		// caseType set to the constant name.
		List<CaseTypeStatisticsResponseDTO> list = new ArrayList<>();
		for(CaseTypeEnum caseType : CaseTypeEnum.values()) {
			CaseTypeStatisticsResponseDTO dto = new CaseTypeStatisticsResponseDTO();
			dto.setCaseType(caseType.name());
			dto.setCaseTypeNmae(caseType.getValue());
			list.add(dto);
		}
		return list;
	}
	
	/***
	 * 查询不同类型的案件统计
	 */
	@Override
	public List<CaseTypeStatisticsResponseDTO> getCaseType(Long caseId, String type) {
		
		// 获取全部案件类型
		List<CaseTypeStatisticsResponseDTO> result = getCaseTypeList();
		
		// 未指定类型, 直接返回全部案件类型列表(未添加统计数量)
		if(StringUtils.isBlank(type)) {
			// A blank type returns every case type with no count set.
			return result;
		}
		
		// 如果案件id为null，且为安置帮扶和在线申请案，直接返回全部案件类型
		if(caseId == null && CASE_TYPE_ZERO.equals(type)) {
			return result;
		}
		
		
		// 安置帮扶中已在线申请的案件统计
		if(caseId != null && CASE_TYPE_ZERO.equals(type)) {
			DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> caseType = this.associatedCaseServiceApi.getCaseType(caseId);
			AssertUtils.assertTrue(caseType.isSuccess(), ErrorCode.UNEXCEPTED, caseType.getMessage());
			PageInfo<CaseTypeStatisticsResponseDTO> data = caseType.getData();
			// An empty remote list leaves every row uncounted, matching the earlier early returns.
			List<CaseTypeStatisticsResponseDTO> list = data.getList();
			if(CollectionUtils.isEmpty(list)) {
				return result;
			}
			// 统计案件类型
			compareList(result, list);
			return result;
		}
		
		// 在线申请中已安置帮扶的案件类型统计
		if(caseId != null && CASE_TYPE_ONE.equals(type)) {
			DubboResult<PageInfo<CaseTypeStatisticsResponseDTO>> caseType = this.associatedCaseServiceApi.getReRegisterCaseType(caseId);
			AssertUtils.assertTrue(caseType.isSuccess(), ErrorCode.UNEXCEPTED, caseType.getMessage());
			PageInfo<CaseTypeStatisticsResponseDTO> data = caseType.getData();
			List<CaseTypeStatisticsResponseDTO> list = data.getList();
			if(CollectionUtils.isEmpty(list)) {
				return result;
			}
			
			// 统计安置帮扶案件类型
			compareList(result, list);
			return result;
		}
		return result;
	}
	
	/***
	 * 案件编辑
	 */
	@Override
	public APIResult editCase(AddCaseRequestDTO addCaseRequestDto) {
		
		// The case id is checked before VerifyUtil.checkUserInfo and the remote edit, so a missing
		// id fails before any remote call.
		AssertUtils.assertNotNull(addCaseRequestDto.getCaseId(), ErrorCode.ILLEGAL_PARAMETER, "案件ID不能为空");
		
		VerifyUtil.checkUserInfo(addCaseRequestDto);
		
		DubboResult result = this.associatedCaseServiceApi.webEditCase(addCaseRequestDto);
		AssertUtils.assertTrue(result.isSuccess(), ErrorCode.UNEXCEPTED, result.getMessage());
		
		DubboResult<LawCase> dubboResult = this.caseServiceApi.selectByPrimaryKey(addCaseRequestDto.getCaseId());
		// The case is read back after the edit; caseInfoSyncToOdr runs only when that lookup's
		// code equals SUCCESS and the case's originCode is not "WX_APPLY". A failed lookup skips
		// the sync without an error.
		if(dubboResult.getCode() == DubboResultCodeEnums.SUCCESS.value()) {
			if(!"WX_APPLY".equals(dubboResult.getData().getOriginCode())) {
				this.caseSyncToOdrServiceApi.caseInfoSyncToOdr(addCaseRequestDto.getCaseId());				
			}			
		}
		return APIResult.success();
	}
	
	// 比较list
	private static void compareList(List<CaseTypeStatisticsResponseDTO> result, List<CaseTypeStatisticsResponseDTO> list) {
		// Nested scan over both lists: each remote row's count is copied onto every base row it
		// equals. Base rows with no equal remote row keep their count unset, and a remote row with
		// no equal base row is ignored.
		for (CaseTypeStatisticsResponseDTO caseTypes : list) {
			for (CaseTypeStatisticsResponseDTO dto : result) {
				if(caseTypes.equals(dto)) {
					dto.setCaseTypeCount(caseTypes.getCaseTypeCount());
				}
			}
		}
	}
	
	/**
	 * Builds the full type list and two sample count rows (FAST_MEDIATION 1, ARBITRATION 5),
	 * merges them with compareList and prints the list.
	 */
	public static void main(String[] args) {
		
		List<CaseTypeStatisticsResponseDTO> caseTypeList = getCaseTypeList();
		
		List<CaseTypeStatisticsResponseDTO> caseTypeList1 = new ArrayList<CaseTypeStatisticsResponseDTO>();
		CaseTypeStatisticsResponseDTO caseTypeStatisticsResponseDTO = new CaseTypeStatisticsResponseDTO();
		caseTypeStatisticsResponseDTO.setCaseType("FAST_MEDIATION");
		caseTypeStatisticsResponseDTO.setCaseTypeNmae("快速申请");
		caseTypeStatisticsResponseDTO.setCaseTypeCount(1);
		caseTypeList1.add(caseTypeStatisticsResponseDTO);
		
		CaseTypeStatisticsResponseDTO caseTypeStatisticsResponseDTO1 = new CaseTypeStatisticsResponseDTO();
		caseTypeStatisticsResponseDTO1.setCaseType("ARBITRATION");
		caseTypeStatisticsResponseDTO1.setCaseTypeNmae("仲裁");
		caseTypeStatisticsResponseDTO1.setCaseTypeCount(5);
		caseTypeList1.add(caseTypeStatisticsResponseDTO1);
		
		compareList(caseTypeList, caseTypeList1);
		
		System.out.println(caseTypeList);
	}
}
