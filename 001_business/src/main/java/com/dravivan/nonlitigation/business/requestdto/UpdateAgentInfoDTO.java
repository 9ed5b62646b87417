/*
 * Edit request for an agent on a case. caseId and casePersonId identify the record, and the
 * remaining fields carry the new identity, contact and power-of-attorney details.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "修改代理人信息")
public class UpdateAgentInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "案件id")
    private Long caseId;

    @ApiModelProperty(notes = "代理人id")
    private Long casePersonId;

    @ApiModelProperty(notes = "代理人类型code")
    private String agentTypeCode;

    @ApiModelProperty(notes = "姓名")
    private String userName;

    @ApiModelProperty(notes = "性别")
    private String sex;

    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @ApiModelProperty(notes = "手机号")
    private String phone;

    /**
     * proxyName, proxyUrl and odrFileId describe the power-of-attorney document. No field in this
     * class has a validation constraint, so any of them may arrive null.
     */
    @ApiModelProperty(notes = "委托书名称")
    private String proxyName;

    @ApiModelProperty(notes = "委托书地址")
    private String proxyUrl;

    @ApiModelProperty(notes = "ODR文件id")
    private String odrFileId;
}
