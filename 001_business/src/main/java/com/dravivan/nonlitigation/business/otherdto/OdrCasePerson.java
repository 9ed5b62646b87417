/*
 * Flat payload for one party sent to ODR. It has fields for a single agent inline and no agent
 * list. All identifiers are strings: id and agentId hold ODR ids, while citePartyId and
 * citeAgentId hold local ids written as text.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.OdrPersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrSexEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 推送给 ODR 的当事人，带其第一个代理人。ODR 回传时以 id（ODR 当事人id）和
 * citePartyId（本系统当事人id）对应。
 */
@ApiModel(description = "ODR当事人信息")
@Data
public class OdrCasePerson implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("odr当事人id")
    private String id;

    @ApiModelProperty("非诉当事人id")
    private String citePartyId;

    @ApiModelProperty("当事人类型")
    private OdrPersonTypeEnum personType;

    @ApiModelProperty("姓名/名称")
    private String name;

    @ApiModelProperty("性别")
    private OdrSexEnum sex;

    @ApiModelProperty("证件号码")
    private String idCard;

    @ApiModelProperty("联系电话")
    private String phone;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty("组织名称")
    private String orgName;

    @ApiModelProperty("送达地址")
    private String address;

    /**
     * The agent fields describe a single agent; a second agent of the same party has no place in
     * this type.
     */
    @ApiModelProperty("odr代理人id")
    private String agentId;

    @ApiModelProperty("非诉代理人id")
    private String citeAgentId;

    @ApiModelProperty("代理人姓名")
    private String agentName;

    @ApiModelProperty("代理人性别")
    private OdrSexEnum agentSex;

    @ApiModelProperty("代理人身份证号")
    private String agentIdCard;

    @ApiModelProperty("代理人手机号")
    private String agentPhone;

    /**
     * Same meaning as AgentInfo.odrFileId: the ODR file id of the agent's entrust document.
     */
    @ApiModelProperty("代理人授权委托书odr文件id")
    private String agentFileId;
}
