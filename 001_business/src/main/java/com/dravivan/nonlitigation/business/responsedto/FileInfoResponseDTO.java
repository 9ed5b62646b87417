/*
 * Wraps a case's file list for the response.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.otherdto.AnnexInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 案件文件信息
 */
@Data
@ApiModel(description = "案件文件信息")
public class FileInfoResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * list has no initialiser, so it is null until set. An empty result needs an explicit empty
	 * list to serialize as [].
	 */
	@ApiModelProperty(notes = "文件列表")
	private List<AnnexInfo> list;
}
