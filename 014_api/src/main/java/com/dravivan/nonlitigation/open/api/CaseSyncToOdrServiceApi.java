package com.dravivan.nonlitigation.open.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.CaseTransferDTO;

import org.springframework.web.multipart.MultipartFile;

/**
 * 案件transfer至卡片式办案系统
 */
public  interface CaseSyncToOdrServiceApi {





    /**
     * 将调解信息同步到卡片式办案系统 并拿到返回值
     * @param caseId
     * @return
     */
    DubboResult caseInfoSyncToOdr(Long caseId);

    /**
     * 更新卡片办案系统中的案件状态
     * @param caseId
     * @param extend
     * @return
     */
    DubboResult updateOdrCaseStatus(Long caseId, String extend);

    /**
     * 在卡片式办案系统中新增案件
     * @param caseTransferDTO
     * @param userId
     * @return
     */
    DubboResult addOdrCase(CaseTransferDTO caseTransferDTO, String userId);

    /**
     * 上传附件到卡片式办案系统
     * @param file
     * @return
     */
    DubboResult uploadToOder(MultipartFile file);
}
