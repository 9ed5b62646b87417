/*
 * Carries one case agent's details and copies them into two persistence objects. initAgentUserInfo
 * fills a User account for the agent. initLawCasePersonnelInfo fills a LawCaseAgentPersonnel row
 * that links the agent to a party, a case and an entrust document. Both set status "0" and the
 * current time, so call them just before the insert. The two methods are independent: neither
 * reads what the other writes, and the caller supplies every id.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.AgentTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.JudgeEnum;
import com.dravivan.nonlitigation.business.common.enums.UserTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCaseAgentPersonnel;
import com.dravivan.nonlitigation.business.domain.User;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 委托代理人。提交案件时随当事人传入，查询时由 law_case_agent_personnel 映射而来
 * （entrustPaperName/entrustPaper 对应授权委托书名称和地址）。
 */
@ApiModel(description = "代理人信息")
@Data
public class AgentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "非诉代理人id")
    private Long id;

    /**
     * A string id from ODR, unlike the Long local id above; the two are never converted into each
     * other here.
     */
    @ApiModelProperty(value = "odr代理人id")
    private String odrAgentId;

    /**
     * May be null; initLawCasePersonnelInfo then stores a null type code instead of throwing.
     */
    @ApiModelProperty(value = "代理人类型")
    private AgentTypeEnum agentType;

    @ApiModelProperty(value = "姓名")
    private String name;

    @ApiModelProperty(value = "性别（男/女）")
    private String sex;

    @ApiModelProperty(value = "身份证号")
    private String idCard;

    @ApiModelProperty(value = "手机号")
    private String phone;

    @ApiModelProperty(value = "授权委托书名称")
    private String entrustPaperName;

    @ApiModelProperty(value = "授权委托书地址")
    private String entrustPaper;

    @ApiModelProperty(value = "授权委托书odr文件id")
    private String odrFileId;

    /**
     * 用代理人信息填充新建的普通用户（手机号、证件号为明文，由调用方加密）。
     */
    public void initAgentUserInfo(User user) {
        user.setUserName(this.name);
        // The phone number is both the login name and the mobile number, so two agents with the
        // same phone clash on login name.
        user.setLoginName(this.phone);
        user.setMobilePhone(this.phone);
        user.setIdCard(this.idCard);
        // The card type is always "ID_CARD", because this object carries no other card type beside
        // idCard.
        user.setCardType("ID_CARD");
        // Enum names are stored as plain strings, so renaming UserTypeEnum.COMMON or JudgeEnum.YES
        // changes the stored values.
        user.setUserType(UserTypeEnum.COMMON.name());
        user.setEnabled(JudgeEnum.YES.name());
        user.setStatus("0");
        user.setCreateTime(new Date());
    }

    /**
     * 补全待入库的代理人记录。
     *
     * @param agentPersonnel      代理人记录
     * @param lawCasePersonnelId  被代理的当事人id
     * @param userId              代理人用户id，可为空
     * @param entrustPaperName    授权委托书名称
     * @param entrustPaper        授权委托书地址
     * @param lawCaseId           案件id
     * @param applicantUserId     被代理当事人的用户id，可为空
     */
    public void initLawCasePersonnelInfo(LawCaseAgentPersonnel agentPersonnel, Long lawCasePersonnelId, Long userId,
                                         String entrustPaperName, String entrustPaper, Long lawCaseId,
                                         Long applicantUserId) {
        agentPersonnel.setLawCasePersonnelId(lawCasePersonnelId);
        agentPersonnel.setUserId(userId);
        // The document name and URL come from the parameters, not from this object's
        // entrustPaperName and entrustPaper fields, so the caller decides which values are stored.
        agentPersonnel.setProxyName(entrustPaperName);
        agentPersonnel.setProxyUrl(entrustPaper);
        agentPersonnel.setLawCaseId(lawCaseId);
        agentPersonnel.setApplicantUserId(applicantUserId);
        agentPersonnel.setAgentName(this.name);
        // Null-safe: a missing agent type gives a null code rather than a NullPointerException.
        agentPersonnel.setAgentTypeCode(this.agentType == null ? null : this.agentType.name());
        agentPersonnel.setSex(this.sex);
        agentPersonnel.setIdCard(this.idCard);
        agentPersonnel.setPhone(this.phone);
        // Marks the new row valid, overwriting any status that was set earlier.
        agentPersonnel.setStatus("0");
        agentPersonnel.setCreateTime(new Date());
    }
}
