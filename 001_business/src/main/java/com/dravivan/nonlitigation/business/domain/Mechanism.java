/*
 * Persisted organization record holding its parent links, level, contact details and the
 * province/city/district/street codes and names of its region. convertMechanism fills an instance
 * from a request DTO: it copies matching properties, then overwrites the region code, region
 * level, address and type with values derived from which of the city and district codes are filled
 * in.
 */
package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.requestdto.MechanismRequestDTO;

import javax.persistence.Column;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 * <p>
 * 机构表
 * </p>
 */
@Data
public class Mechanism extends BaseObject {

    /**
     * 父类机构编号
     */
    @Column(name = "parent_id")
    private Long parentId;
    /**
     * 机构等级
     */
    @Column(name = "mechanism_level")
    private Integer mechanismLevel;
    /**
     * 所有父机构编号
     */
    @Column(name = "parent_ids")
    private String parentIds;
    /**
     * 是否启用
     */
    @Column(name = "enabled")
    private String enabled;
    /**
     * 联系电话
     */
    @Column(name = "phone")
    private String phone;
    /**
     * 机构描述
     */
    @Column(name = "mechanism_desc")
    private String mechanismDesc;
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
     * 机构类型
     */
    @Column(name = "mechanism_type")
    private String mechanismType;
    /**
     * 机构编码
     */
    @Column(name = "mechanism_code")
    private String mechanismCode;
    /**
     * 机构名称
     */
    @Column(name = "mechanism_name")
    private String mechanismName;
    /**
     * 省行政区编码
     */
    @Column(name = "prov_code")
    private String provCode;
    /**
     * 市行政区编码
     */
    @Column(name = "city_code")
    private String cityCode;
    /**
     * 区县行政区编码
     */
    @Column(name = "area_code")
    private String areaCode;
    /**
     * 街道行政区编码
     */
    @Column(name = "street_code")
    private String streetCode;
    /**
     * 省行政区名称
     */
    @Column(name = "prov_name")
    private String provName;
    /**
     * 市行政区名称
     */
    @Column(name = "city_name")
    private String cityName;
    /**
     * 区县行政区名称
     */
    @Column(name = "area_name")
    private String areaName;
    /**
     * 街道行政区名称
     */
    @Column(name = "street_name")
    private String streetName;
    /**
     * 详细地址
     */
    private String address;
    
    @Column(name = "current_mechanism_id")
    private Long currentMechanismId;

	@Column(name = "is_child")
	private String isChild;

    /**
     * 请求对象转换为机构对象
     */
    public static void convertMechanism(Mechanism mechanism,
                                        MechanismRequestDTO mechanismRequestDTO) {
        // Defaults assume the district case (level "3", region code = district code); the branches
        // below replace them when the city or district code is blank.
        String regionCode = mechanismRequestDTO.getAreaCode();
        String regionLevel = "3";
        // The address always starts with the province name, so that name must be non-null or the
        // StringBuffer constructor throws.
        StringBuffer address = new StringBuffer(mechanismRequestDTO.getProvName());
        // The property copy runs before the derived values are set, so the address, region and
        // type set below win over any same-named values copied from the DTO.
        BeanUtils.copyProperties(mechanismRequestDTO, mechanism);
        mechanism.setId(mechanismRequestDTO.getId());
        // Example: province code filled in and city code blank gives level "1", the province code
        // as region code, and an address of just the province name.
        if (StringUtils.isBlank(mechanismRequestDTO.getCityCode())) {
            regionLevel = "1";
            regionCode = mechanismRequestDTO.getProvCode();
        } else if (StringUtils.isBlank(mechanismRequestDTO.getAreaCode())) {
            regionLevel = "2";
            regionCode = mechanismRequestDTO.getCityCode();
            address.append(mechanismRequestDTO.getCityName());
        } else {
            // The address is province + city + district names; no street name or separator is ever
            // added.
            address.append(mechanismRequestDTO.getCityName())
                    .append(mechanismRequestDTO.getAreaName());
        }
        mechanism.setAddress(address.toString());
        mechanism.setRegionCode(regionCode);
        mechanism.setRegionLevel(regionLevel);
        // The type is always set to ORGANIZATIONAL, whatever the request carried.
        mechanism.setMechanismType(MechanismTypeEnum.ORGANIZATIONAL.name());
        mechanism.setMechanismDesc(mechanismRequestDTO.getMechanismDesc());
    }

}
