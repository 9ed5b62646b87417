/*
 * Returns one case's full detail to API clients. Status, sub-status, result, case type and dispute
 * type each come as display text paired with a code. Applicants and respondents are lists of the
 * same CasePerson type. Dispute detail and handling info are nested objects, and Lombok's @Data
 * supplies the accessors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.DisputeDetailResponseInfo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * 案件详细信息管理
 * </p>
 *
 */
@Data
@ApiModel(description = "案件详细信息DTO")
public class CaseDetailInfoResponseDTO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable after recompiling, as long
	 * as the value stays unchanged.
	 */
	private static final long serialVersionUID = 6734428483958237442L;

	@ApiModelProperty(notes = "案件ID")
	private Long id;
	
	@ApiModelProperty(notes = "案件状态")
	private String caseStatus;
	
	@ApiModelProperty(notes = "案件状态code")
	private String caseStatusCode;
	
	@ApiModelProperty(notes = "案件子状态")
	private String caseShowStatus;
	
	@ApiModelProperty(notes = "案件子状态code")
	private String caseShowStatusCode;
	
	@ApiModelProperty(notes = "案件结果")
	private String caseResult;
	
	@ApiModelProperty(notes = "案件结果code")
	private String caseResultCode;
	
	/**
	 * Jackson writes only year-month-day in the GMT+8 zone, dropping the time of day. For example,
	 * an instant at 20:00 UTC renders as the following day's date.
	 */
	@JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
	@ApiModelProperty(notes = "登记时间")
	private Date createTime;
	
	@ApiModelProperty(notes = "案件类型")
	private String caseType;
	
	@ApiModelProperty(notes = "案件类型code")
	private String caseTypeCode;
	
	@ApiModelProperty(notes = "纠纷类型")
	private String disputeType;
	
	@ApiModelProperty(notes = "纠纷类型code")
	private String disputeTypeCode;
	
	/**
	 * Which side a person is on is known only from the list that holds them, since both lists
	 * share one element type.
	 */
	@ApiModelProperty(notes = "申请人信息")
	private List<CasePerson> applicantInfo;
	
	@ApiModelProperty(notes = "被申请人信息")
	private List<CasePerson> respondentInfo;
	
	@ApiModelProperty(notes = "纠纷详情")
	private DisputeDetailResponseInfo disputeDetailResponseInfo;
	
	@ApiModelProperty(notes = "办理信息")
	private HandleInfoResponseDTO handleInfoResponse;
}
