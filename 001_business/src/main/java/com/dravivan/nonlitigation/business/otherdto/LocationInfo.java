/*
 * Holds an address as code and name pairs for province, city, district and street, plus a detail
 * address. The LawCase constructor reads a case's dispute location. The no-arg constructor gives
 * an empty instance to fill.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.domain.LawCase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 地址信息（纠纷发生地、当事人地址）。
 * <p>
 * 省份用 provinceCode/provinceName，与案件表的 provCode/provName 名称不同，按属性名复制时需单独赋值；
 * 市、区县、街道和详细地址与案件表同名。
 */
@ApiModel(description = "地址信息")
@Data
public class LocationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "省code")
    private String provinceCode;

    @ApiModelProperty(value = "省名称")
    private String provinceName;

    @ApiModelProperty(value = "市code")
    private String cityCode;

    @ApiModelProperty(value = "市名称")
    private String cityName;

    @ApiModelProperty(value = "区县code")
    private String areaCode;

    @ApiModelProperty(value = "区县名称")
    private String areaName;

    @ApiModelProperty(value = "街道code")
    private String streetCode;

    @ApiModelProperty(value = "街道名称")
    private String streetName;

    @ApiModelProperty(value = "详细地址")
    private String address;

    /**
     * Required explicitly: declaring the LawCase constructor removes the implicit no-arg one, and
     * reflection-based binding and property copying create empty instances.
     */
    public LocationInfo() {

    }

    /**
     * 取案件的纠纷发生地；lawCase 不能为空。
     */
    public LocationInfo(LawCase lawCase) {
        // Maps provCode and provName to provinceCode and provinceName; the other fields copy
        // across under the same names. A null lawCase throws a NullPointerException.
        this.provinceCode = lawCase.getProvCode();
        this.provinceName = lawCase.getProvName();
        this.cityCode = lawCase.getCityCode();
        this.cityName = lawCase.getCityName();
        this.areaCode = lawCase.getAreaCode();
        this.areaName = lawCase.getAreaName();
        this.streetCode = lawCase.getStreetCode();
        this.streetName = lawCase.getStreetName();
        this.address = lawCase.getAddress();
    }
}
