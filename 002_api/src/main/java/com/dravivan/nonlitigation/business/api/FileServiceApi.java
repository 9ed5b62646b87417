package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.responsedto.FileInfoResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Case attachment records. getFileInfoList takes pageSize before currPage and filters by a list of
 * fileTypes strings. addFileInfo takes one OdrFileSignEnum for the whole fileUrls list.
 */
public interface FileServiceApi {

  /**
   * 根据附件id查询附件信息
   * @param fileId
   * @return
   */
  DubboResult<FileInfo> getFileById(Long fileId);

  /**
   * 根据caseId查询附件列表
   * @param caseId
   * @param fileTypes
   * @return
   */
  DubboResult<PageInfo<FileInfo>> getFileInfoList(Long caseId, List<String> fileTypes, Long bizId, Integer pageSize, Integer currPage);

  /**
   * 根据caseId和fileUrl新增附件信息
   * @param caseId
   * @param fileUrls
   * @return
   */
  DubboResult addFileInfo(Long caseId, List<String> fileUrls, OdrFileSignEnum sign);

  /**
   * 根据caseId获取申请书列表
   * @param caseId
   * @return
   */
  DubboResult<FileInfoResponseDTO> getCaseFileByCaseId(Long caseId);

  /**
   * 保存ODR返回的文件id
   */
  DubboResult updateOdrId(String id, Long caseId);
}
