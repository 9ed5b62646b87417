/*
 * One progress entry on a case: when it happened, its status and type, who acted, who received it,
 * and the content.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 案件进展，copied by property name from the case progress records.
 */
@Data
@ApiModel("案件进展信息")
public class CaseProgressResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "进度id")
	private Long id;

	@ApiModelProperty(notes = "案件id")
	private Long caseId;

	@ApiModelProperty(notes = "操作时间")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm")
	@JsonFormat(pattern = "yyyy-MM-dd HH:mm", timezone = "GMT+8")
	private Date createTime;

	@ApiModelProperty(notes = "进度状态")
	private String progressStatus;

	@ApiModelProperty(notes = "操作者id")
	private Long operatorId;

	@ApiModelProperty(notes = "操作者名称")
	private String operatorName;

	/**
	 * Copying by property name matches names exactly. These fields must therefore keep the names
	 * used in the source records, or they stay null after the copy.
	 */
	@ApiModelProperty(notes = "接收者id")
	private Long receviedId;

	@ApiModelProperty(notes = "接收者名称")
	private String receviedName;

	@ApiModelProperty(notes = "进度类型")
	private String subjectType;

	@ApiModelProperty(notes = "进度内容")
	private String progressContent;
}
