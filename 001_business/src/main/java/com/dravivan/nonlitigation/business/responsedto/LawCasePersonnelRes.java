/*
 * A party to a case, with identity and contact fields and the agents who represent that party.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 案件当事人及其代理人。Filled by copying a party record by property name; agentPersonnelList
 * starts empty (never null) so agents can be appended directly.
 */
@Data
@ApiModel(description = "案件当事人信息")
public class LawCasePersonnelRes implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "当事人id")
	private Long id;

	@ApiModelProperty(notes = "案件id")
	private Long lawCaseId;

	@ApiModelProperty(notes = "用户id")
	private Long userId;

	@ApiModelProperty(notes = "当事人姓名")
	private String userName;

	/**
	 * caseUserType tells applicant from respondent, while userTypeCode gives the party's subject
	 * type. They are separate codes and neither one is derived from the other.
	 */
	@ApiModelProperty(notes = "当事人类型(申请人/被申请人)")
	private String caseUserType;

	@ApiModelProperty(notes = "当事人主体类型编码")
	private String userTypeCode;

	@ApiModelProperty(notes = "证件号码")
	private String idCard;

	@ApiModelProperty(notes = "联系电话")
	private String phone;

	@ApiModelProperty(notes = "性别")
	private String sex;

	/**
	 * Each instance gets its own list, so agents appended to one party never show up under
	 * another. Calling the setter can still replace the list with null.
	 */
	@ApiModelProperty(notes = "代理人列表")
	private List<LawCaseAgentPersonnelRes> agentPersonnelList = new ArrayList<>();
}
