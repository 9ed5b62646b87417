package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.nonlitigation.business.domain.FileInfo;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * bizType is a list, so several business types can be queried in one page.
 */
public interface FileService {

	/**
	 * 根据id获取文件实体
	 * @param id
	 * @return
	 */
	FileInfo getFileById(Long id);


	/**
	 * 获取调委文件分页列表
	 * @param caseId
	 * @param fileTypes
	 * @param bizId
	 * @param pageSize
	 * @param currPage
	 * @return
	 */
	PageInfo<FileInfo> getFileInfoList(Long caseId, List<String> fileTypes, Long bizId, Integer pageSize, Integer currPage);
}
