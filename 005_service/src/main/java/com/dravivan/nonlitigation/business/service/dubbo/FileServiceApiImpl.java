/*
 * Reads and writes case file records through FileInfoMapper. Covers lookup by ID, paged listing by
 * case, file types and business ID, bulk creation of one record per URL under a single file sign,
 * the annex list of a case, and setting a record's ODR file ID.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.dao.FileInfoMapper;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;
import com.dravivan.nonlitigation.business.responsedto.FileInfoResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FileServiceApiImpl implements FileServiceApi {

    @Resource
    FileInfoMapper fileInfoMapper;


    @Override
    public DubboResult<FileInfo> getFileById(Long fileId) {
        FileInfo fileInfo = fileInfoMapper.getFileInfoById(fileId);
        return DubboResultBuilder.success(fileInfo);
    }

    @Override
    public DubboResult<PageInfo<FileInfo>> getFileInfoList(Long caseId, List<String> fileTypes, Long bizId, Integer pageSize, Integer currPage) {
        // PageHelper's page applies to the select inside the lambda. The true flag also runs a
        // count, so the PageInfo carries the total alongside the currPage page of pageSize rows.
        PageInfo<FileInfo> fileInfos = PageHelper.startPage(currPage, pageSize, true).doSelectPageInfo(() -> fileInfoMapper.getFileInfoList(caseId, fileTypes, bizId));
        return DubboResultBuilder.success(fileInfos);
    }

    @Override
    public DubboResult addFileInfo(Long caseId, List<String> urls, OdrFileSignEnum fileTypeEnum) {
        // A null or empty URL list returns success without touching the table.
        if (urls == null || urls.size() < 1) {
            return DubboResultBuilder.success();
        }

        List<FileInfo> fileInfos = new ArrayList<>();
        // Every record gets the same case, sign, type and name taken from fileTypeEnum; only the
        // path, suffix and upload time vary per URL.
        for (String url: urls) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.setCaseId(caseId);
            fileInfo.setFileSign(fileTypeEnum.name());
            fileInfo.setFileType(fileTypeEnum.getFileType().name());
            fileInfo.setFilePath(url);
            fileInfo.setUploadTime(new Date());
            fileInfo.setFileName(fileTypeEnum.getValue());
            // insertList writes every column, so the table's default status '0' (valid) does not apply
            fileInfo.setStatus("0");
            // The suffix as AnnexInfo reads it, empty rather than null when the url has none.
            fileInfo.setFileSuffix(Objects.toString(AnnexInfo.fileSuffixOf(url), ""));
            fileInfos.add(fileInfo);
        }
        // All records are written in one insertList call.
        fileInfoMapper.insertList(fileInfos);
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult<FileInfoResponseDTO> getCaseFileByCaseId(Long caseId) {
        // The annex list is wrapped in the response DTO as returned, including when it is empty.
        List<AnnexInfo> annexList = fileInfoMapper.getCaseFileByCaseId(caseId);
        FileInfoResponseDTO resp = new FileInfoResponseDTO();
        resp.setList(annexList);
        return DubboResultBuilder.success(resp);
    }

    @Override
    public DubboResult updateOdrId(String odrId, Long id) {
        // Only the ID and ODR file ID are set. updateByPrimaryKeySelective writes only non-null
        // fields, so the record's other columns stay as they are.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setOdrFileId(odrId);
        fileInfo.setId(id);
        fileInfoMapper.updateByPrimaryKeySelective(fileInfo);
        return DubboResultBuilder.success();
    }
}
