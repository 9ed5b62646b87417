/*
 * Carries the data for adding an ODR case: location codes and names, dispute details, parties and
 * attachments, with Lombok generating accessors, equals, hashCode and toString. The LawCase
 * constructor copies the identifiers, dispute and address fields from a stored case. It translates
 * the case-type and dispute-type codes into ODR enums by way of their names. Everything else stays
 * null until set separately. addDocument builds the document list lazily.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.DisputeTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrCaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrDisputeTypeEnum;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.otherdto.OdrAnnexInfo;
import com.dravivan.nonlitigation.business.otherdto.OdrCasePerson;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * ODR案件增加请求类
 *
 */

@ApiModel(value = "ODR案件增加请求类", description = "ODR案件增加请求类")
@Data
@EqualsAndHashCode
@ToString
public class OdrCaseRequestDTO implements Serializable {

    @ApiModelProperty(value = "非诉转办机构名称")
    private String transferAgencyName;

    /**
     * Set from the local case's cite id, not its primary key.
     */
    @ApiModelProperty(value = "ODR案件id")
    private String caseId;

    /**
     * Holds the local case's primary key as text, so the id pairing is crossed relative to
     * LawCase.
     */
    @ApiModelProperty(value = "案件id")
    private String citeCaseId;

    @ApiModelProperty(value = "调解类型/案件类型")
    private OdrCaseTypeEnum mediationType;

    @ApiModelProperty(value = "纠纷类型/案由")
    private OdrDisputeTypeEnum disputeTypeCode;

    @ApiModelProperty(value = "纠纷描述")
    private String disputeContent;

    @ApiModelProperty(value = "申请诉求")
    private String appeal;

    @ApiModelProperty(value = "省份代码")
    private String provCode;

    @ApiModelProperty(value = "市代码")
    private String cityCode;

    @ApiModelProperty(value = "区域代码")
    private String areaCode;

    @ApiModelProperty(value = "街道代码")
    private String streetCode;

    @ApiModelProperty(value = "省名称")
    private String provName;

    @ApiModelProperty(value = "市名称")
    private String cityName;

    @ApiModelProperty(value = "区域名称")
    private String areaName;

    @ApiModelProperty(value = "街道名称")
    private String streetName;

    @ApiModelProperty(value = "详细地址")
    private String address;

    @ApiModelProperty(value = "社区名称")
    private String communityName;

    @ApiModelProperty(value = "社区代码")
    private String communityCode;

    @ApiModelProperty(value = "受理调解机构地区code")
    private String orgAreaCode;

    @ApiModelProperty(value = "受理调解机构名称")
    private String orgName;

    // 申请人以及其代理人信息
    @ApiModelProperty(value = "申请人以及其代理人信息")
    private List<OdrCasePerson> applyUserList;

    // 被申请人以及其代理人信息
    @ApiModelProperty(value = "被申请人以及其代理人信息")
    private List<OdrCasePerson> respondentUserList;

    // 身份证明
    @ApiModelProperty(value = "身份证明")
    private OdrAnnexInfo identityCertificate;

    // 代理人身份证明
    @ApiModelProperty(value = "代理人身份证明")
    private OdrAnnexInfo agentIdentityCertificate;

    // 证据清单
    @ApiModelProperty(value = "证据清单")
    private OdrAnnexInfo evidenceList;

    // 文书材料
    @ApiModelProperty(value = "文书材料")
    private List<OdrAnnexInfo> documentList;

    // 其他附件
    @ApiModelProperty(value = "其他附件")
    private OdrAnnexInfo other;

    /**
     * Leaves every field null so the object can be built empty and filled through the generated
     * setters.
     */
    public OdrCaseRequestDTO() {

    }

    /**
     * 新增文书材料，列表为空时先创建
     *
     * @param annex 要加入的文书材料
     */
    public void addDocument(OdrAnnexInfo annex) {
        // documentList stays null until the first document is added; creating it here lets callers
        // append without a null check, while a list already supplied through the setter is
        // appended to in place.
        if (null == this.documentList) {
            this.documentList = new ArrayList<>();
        }
        this.documentList.add(annex);
    }

    public OdrCaseRequestDTO(LawCase lawCase) {
        this.caseId = lawCase.getCiteCaseId();
        this.citeCaseId = String.valueOf(lawCase.getId());
        // The local code is first turned into a name by CaseTypeEnum, and that name picks the ODR
        // enum, so the two enum sets are matched by name rather than by code.
        this.mediationType =
                OdrCaseTypeEnum.getCaseTypeEnum(CaseTypeEnum.getName(lawCase.getCaseTypeCode()));
        // Same name-based bridge as the case type, from DisputeTypeEnum to OdrDisputeTypeEnum.
        this.disputeTypeCode = OdrDisputeTypeEnum.getDisputeTypeEnum(
                DisputeTypeEnum.getName(lawCase.getDisputeTypeCode()));
        this.disputeContent = lawCase.getDisputeContent();
        this.appeal = lawCase.getAppeal();
        this.provCode = lawCase.getProvCode();
        this.cityCode = lawCase.getCityCode();
        this.cityName = lawCase.getCityName();
        this.areaCode = lawCase.getAreaCode();
        this.streetCode = lawCase.getStreetCode();
        this.provName = lawCase.getProvName();
        this.areaName = lawCase.getAreaName();
        this.streetName = lawCase.getStreetName();
        // Community, organisation and transfer-agency fields, both party lists and all attachments
        // are not taken from LawCase and remain null here.
        this.address = lawCase.getAddress();
    }

}
