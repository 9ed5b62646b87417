package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 服务机构（调解组织）表
 * </p>
 * 行政区划字段与 Mechanism 相同：regionLevel 1 省、2 市、3 区县、4 街道，regionCode 为对应级别的编码。
 */
@Data
@Table(name = "organization")
public class Organization extends BaseObject {

    /**
     * 机构名称
     */
    @Column(name = "org_name")
    private String orgName;

    /**
     * 组织机构代码
     */
    @Column(name = "org_code")
    private String orgCode;

    /**
     * 机构类型（OrgTypeEnum 名称）
     */
    @Column(name = "org_type")
    private String orgType;

    /**
     * 地域编码
     */
    @Column(name = "region_code")
    private String regionCode;

    /**
     * 地域级别
     */
    @Column(name = "region_level")
    private String regionLevel;

    /**
     * 省行政区编码
     */
    @Column(name = "prov_code")
    private String provCode;

    /**
     * 省行政区名称
     */
    @Column(name = "prov_name")
    private String provName;

    /**
     * 市行政区编码
     */
    @Column(name = "city_code")
    private String cityCode;

    /**
     * 市行政区名称
     */
    @Column(name = "city_name")
    private String cityName;

    /**
     * 区县行政区编码
     */
    @Column(name = "area_code")
    private String areaCode;

    /**
     * 区县行政区名称
     */
    @Column(name = "area_name")
    private String areaName;

    /**
     * 街道行政区编码
     */
    @Column(name = "street_code")
    private String streetCode;

    /**
     * 街道行政区名称
     */
    @Column(name = "street_name")
    private String streetName;

    /**
     * 地址：机构地址信息（LocationInfoRequestDTO）的 JSON，含市、区县、街道编码名称及详细地址
     */
    @Column(name = "address")
    private String address;

    /**
     * 服务类型（CaseTypeEnum 名称，多个以 "," 分隔）
     */
    @Column(name = "service_type")
    private String serviceType;

    /**
     * 擅长领域（DisputeTypeEnum 名称，多个以 "," 分隔）
     */
    @Column(name = "areas_expertise")
    private String areasExpertise;

    /**
     * 座机
     */
    @Column(name = "telephone")
    private String telephone;

    /**
     * 承办人（联系人）
     */
    @Column(name = "contractor")
    private String contractor;

    /**
     * 联系人电话（案件分派到机构时发短信通知）
     */
    @Column(name = "contractor_phone")
    private String contractorPhone;

}
