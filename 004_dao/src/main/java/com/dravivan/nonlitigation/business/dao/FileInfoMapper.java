/*
 * Stores and reads file records, singly, as a batch and per case.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.qizhong.panda.base.MyMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface FileInfoMapper extends MyMapper<FileInfo> {

    int insertListUseGeneratedKeys(List<FileInfo> list);

    FileInfo getFileInfoById(@Param("fileId") Long fileId);

    List<FileInfo> getFileInfoList(@Param("caseId") Long caseId, @Param("fileTypes") List<String> fileTypes, @Param("bizId") Long bizId);

    List<AnnexInfo> getCaseFileByCaseId(@Param("caseId") Long caseId);
}
