package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.domain.LawCaseEvaluate;
import com.dravivan.nonlitigation.business.requestdto.CaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;
import com.github.pagehelper.PageInfo;

/**
 * 案件模块API服务接口
 *
 */
public interface WxCaseServiceApi {

    /**
     * 描述：新增案件
     *
     * @param requestDTO
     * @param requestData
     * @param userId
     * @param userName
     * @return com.dravivan.framework.domain.DubboResult<com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO>
     */
    DubboResult<OdrSaveCaseResponseDTO> odrAddCase(PeopleMediateRequestDTO requestDTO, String requestData, String userId, String userName);

    /**
     * 描述：案件列表
     *
     * @param caseRequestDTO
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult<com.github.pagehelper.PageInfo < com.dravivan.nonlitigation.business.responsedto.CaseInfoResponseDTO>>
     */
    DubboResult<PageInfo<CaseInfoResponseDTO>> getCaseList(CaseRequestDTO caseRequestDTO, String userId);

    /**
     * 描述：上传文件
     *
     * @param fileInfo
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult upload(FileInfo fileInfo, String userId);

    /**
     * 描述：删除文件
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult deleteFile(Long caseId, String userId);

    /**
     * 描述：受理详情
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult processDetail(Long caseId, String userId);

    /**
     * 描述：评议
     *
     * @param lawCaseEvaluate
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult insertEvaluate(LawCaseEvaluate lawCaseEvaluate);

    /**
     * 描述：查询评议列表
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult evaluateList(Long caseId, String userId);

    /**
     * 描述：当前用户是否评议
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult isEvaluate(Long caseId, String userId);


    /**
     * 描述：根据案件id查询案件内容
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult getByCaseId(Long caseId, String userId);


    /**
     * 描述：查询当前用户
     *
     * @param caseId
     * @param userId
     * @return com.dravivan.framework.domain.DubboResult
     */
    DubboResult evaluate(Long caseId,String userId);
}
