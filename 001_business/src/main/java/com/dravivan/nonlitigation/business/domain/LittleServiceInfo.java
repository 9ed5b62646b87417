package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 人民调解小助手服务配置表
 * </p>
 * 每个区域一套小助手服务：部门/调解员查询地址和案件提交地址。
 */
@Data
@Table(name = "little_service_info")
public class LittleServiceInfo extends BaseObject {

    /**
     * 服务编码
     */
    @Column(name = "service_code")
    private String serviceCode;

    /**
     * 服务名称
     */
    @Column(name = "service_name")
    private String serviceName;

    /**
     * 服务所在区域code
     */
    @Column(name = "area_code")
    private String areaCode;

    /**
     * 部门、调解员查询地址
     */
    @Column(name = "department_url")
    private String departmentUrl;

    /**
     * 人民调解案件提交地址
     */
    @Column(name = "mediation_case_url")
    private String mediationCaseUrl;

}
