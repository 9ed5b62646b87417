package com.dravivan.nonlitigation.publicgateway.service;

import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * File lookups. getFileInfoList is paged by pageNum and pageSize and filtered by a list of file
 * types and a case id.
 */
public interface FileService {

    /**
     * 根据文件编号查询文件信息
     *
     * @param id 文件编号
     * @return FileInfo
     */
    FileInfo getFileById(Long id);


    /**
     * 个案登记及相关信件材料列表
     *
     * @param userId     当前登录用户
     * @param fileTypes  文件类型集合
     * @param caseId     案件id
     * @param pageNum    当前页
     * @param pageSize   每页数量
     * @return PageInfo<FileInfo>
     */
    PageInfo<FileInfo> getFileInfoList(Long userId, List<String> fileTypes, Long caseId, Integer pageNum, Integer pageSize);
}
