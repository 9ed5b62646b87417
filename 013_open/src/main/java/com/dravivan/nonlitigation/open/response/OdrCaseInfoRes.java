/*
 * Holds case data for the ODR side as a mutable Lombok bean, with getters and setters for every
 * field, and fills part of itself from an AddCaseRequestDTO in convertToOdrCase. That method
 * writes the two case ids, the two type codes, the appeal, the dispute text and the dispute
 * location's address fields. Other fields, such as the party lists, attachments, community and
 * organization data, keep whatever values they already held.
 */
package com.dravivan.nonlitigation.open.response;

import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import lombok.Data;

import java.util.List;

/**
 * 案件信息传输类
 */
@Data
public class OdrCaseInfoRes {

    /**
     * 订单号
     */
    private String caseId;
    /**
     * 移交主体
     */
    private String transferAgencyName;

    /**
     * 外部业务订单号
     */
    private String citeCaseId;

    /**
     * 调解类型
     */
    private String mediationType;
    /**
     * 纠纷类型代码
     */
    private String disputeTypeCode;

    /**
     * 诉求
     */
    private String appeal;

    /**
     * 争议内容
     */
    private String disputeContent;

    /**
     * 省份
     */
    private String provName;

    /**
     * 省级代码
     */
    private String provCode;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 城市代码
     */
    private String cityCode;

    /**
     * 区县名称
     */
    private String areaName;

    /**
     * 区县级代码
     */
    private String areaCode;

    /**
     * 街道名称
     */
    private String streetName;

    /**
     * 街道代码
     */
    private String streetCode;

    /**
     * 详细地址
     */
    private String address;

    /**
     * 社区名称
     */
    private String communityName;

    /**
     * 社区代码
     */
    private String communityCode;

    /**
     * 推举单位机构名称
     */
    private String orgName;

    /**
     * 组织机构所在区划代码
     */
    private String orgAreaCode;

    /**
     * 申请人信息
     */
    private List<PersonInfo> applyUserList;

    /**
     * 被申请人信息
     */
    private List<PersonInfo> respondentUserList;

    /**
     * 代理人身份证件
     */
    private AnnexInfo agentIdentityCertificate;

    /**
     * 申请人身份证件
     */
    private AnnexInfo identityCertificate;

    /**
     * 证据列表
     */
    private AnnexInfo evidenceList;

    /**
     * 其他文件
     */
    private AnnexInfo other;

    /**
     * Overwrites this object's fields in place and returns nothing, so calling it on an already
     * filled instance replaces the converted fields but keeps the rest.
     */
    public void convertToOdrCase(AddCaseRequestDTO caseDetail) {
        // 转换基础信息
        this.caseId = String.valueOf(caseDetail.getCiteCaseId());
        // The ids are crossed over: caseId takes the request's cite-case id and citeCaseId takes
        // the request's own case id.
        this.citeCaseId = String.valueOf(caseDetail.getCaseId());
        // Both the mediation type and the dispute type must be non-null, or these calls throw a
        // NullPointerException before any location is copied.
        this.mediationType = caseDetail.getMediationType().getOdrCode();
        this.disputeTypeCode = caseDetail.getDisputeType().getOdrCode();
        this.appeal = caseDetail.getApplicantAppeal();
        this.disputeContent = caseDetail.getDisputeDetail();
        // 设置纠纷发生地
        LocationInfo disputeLocation = caseDetail.getDisputeLocation();
        // With no dispute location, the nine address fields below are left as they were, null on a
        // fresh instance, rather than cleared.
        if (disputeLocation != null) {
            this.provCode = disputeLocation.getProvinceCode();
            this.provName = disputeLocation.getProvinceName();
            this.cityCode = disputeLocation.getCityCode();
            this.cityName = disputeLocation.getCityName();
            this.areaCode = disputeLocation.getAreaCode();
            this.areaName = disputeLocation.getAreaName();
            this.streetCode = disputeLocation.getStreetCode();
            this.streetName = disputeLocation.getStreetName();
            this.address = disputeLocation.getAddress();
        }

    }

}
