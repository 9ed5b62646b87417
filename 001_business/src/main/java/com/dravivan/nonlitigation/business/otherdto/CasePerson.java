/*
 * Holds one party of a case with its agent list, and fills the LawCasePersonnel row stored for
 * that party. initLawCasePersonnelInfo sets only the values whose names differ between the two
 * types, plus the case links, status and timestamp. agentList and personLocation are not written
 * by this class.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 案件当事人及其代理人。
 * <p>
 * 保存时先把 personLocation 和本对象按属性名复制到 LawCasePersonnel，再调用
 * {@link #initLawCasePersonnelInfo}；非自然人的 name/idCard 为负责人姓名和证件号，
 * 组织名称和统一社会信用代码放在 orgnizationName/creditCode。
 */
@ApiModel(description = "当事人信息")
@Data
public class CasePerson implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "非诉当事人id")
    private Long id;

    @ApiModelProperty(value = "当事人id（案件详情中返回）")
    private Long casePersonId;

    @ApiModelProperty(value = "odr当事人id")
    private String odrId;

    /**
     * Not read by initLawCasePersonnelInfo; the caller passes the category separately as the
     * caseUserType string.
     */
    @ApiModelProperty(value = "当事人类别（申请人/被申请人）")
    private CasePersonTypeEnum personCategory;

    @ApiModelProperty(value = "当事人主体类型（自然人/法人/非法人组织）")
    private String personType;

    @ApiModelProperty(value = "姓名/名称")
    private String name;

    @ApiModelProperty(value = "性别（男/女）")
    private String sex;

    @ApiModelProperty(value = "民族")
    private String nation;

    @ApiModelProperty(value = "国籍")
    private String nationality;

    @ApiModelProperty(value = "证件号码")
    private String idCard;

    @ApiModelProperty(value = "联系电话")
    private String phone;

    @ApiModelProperty(value = "统一社会信用代码")
    private String creditCode;

    @ApiModelProperty(value = "组织名称")
    private String orgnizationName;

    @ApiModelProperty(value = "负责人姓名")
    private String chargePerson;

    @ApiModelProperty(value = "负责人证件号码")
    private String chargePersonCardId;

    @ApiModelProperty(value = "送达地址")
    private String sendAddress;

    @ApiModelProperty(value = "当事人地址")
    private LocationInfo personLocation;

    @ApiModelProperty(value = "代理人列表")
    private List<AgentInfo> agentList;

    /**
     * 补全待入库的当事人记录：当事人类别、用户、案件，以及姓名、证件、组织名称和主体类型。
     *
     * @param lawCasePersonnel 已按属性名复制过本对象的当事人记录
     * @param caseUserType     CasePersonTypeEnum 名称
     * @param userId           当事人用户id，可为空
     * @param lawCaseId        案件id
     */
    public void initLawCasePersonnelInfo(LawCasePersonnel lawCasePersonnel, String caseUserType, Long userId,
                                         Long lawCaseId) {
        // Comes from the parameter, so it can differ from personCategory if the caller passes
        // another value.
        lawCasePersonnel.setCaseUserType(caseUserType);
        lawCasePersonnel.setUserId(userId);
        lawCasePersonnel.setLawCaseId(lawCaseId);
        // name maps to userName and personType to userTypeCode. The names differ, so a copy by
        // property name would miss them.
        lawCasePersonnel.setUserName(this.name);
        lawCasePersonnel.setIdCard(this.idCard);
        lawCasePersonnel.setOrgnizationName(this.orgnizationName);
        lawCasePersonnel.setUserTypeCode(this.personType);
        // Overwrites any status or creation time the earlier property copy brought in.
        lawCasePersonnel.setStatus("0");
        lawCasePersonnel.setCreateTime(new Date());
    }
}
