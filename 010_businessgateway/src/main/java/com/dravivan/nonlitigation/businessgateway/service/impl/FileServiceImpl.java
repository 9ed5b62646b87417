/*
 * Passes file lookups through to the remote file API and returns the data carried by each
 * DubboResult.
 */
package com.dravivan.nonlitigation.businessgateway.service.impl;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.api.FileServiceApi;
import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.dravivan.nonlitigation.businessgateway.service.FileService;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class FileServiceImpl implements FileService {

    @Resource
    private FileServiceApi fileServiceApi;

    @Override
    public FileInfo getFileById(Long fileId) {
        // The result's success flag is not consulted, so the caller gets getData() as the remote
        // side filled it.
        DubboResult<FileInfo> result = fileServiceApi.getFileById(fileId);
        return result.getData();
    }

    @Override
    public PageInfo<FileInfo> getFileInfoList(Long caseId, List<String> fileTypes, Long bizId, Integer pageSize, Integer currPage) {
        // Arguments go through in the same order, pageSize before currPage; PageInfo is
        // PageHelper's pagination wrapper.
        DubboResult<PageInfo<FileInfo>> result = fileServiceApi.getFileInfoList(caseId, fileTypes, bizId, pageSize, currPage);
        return result.getData();
    }
}
