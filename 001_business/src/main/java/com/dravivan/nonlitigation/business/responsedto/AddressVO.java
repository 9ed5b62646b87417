/*
 * Holds a province, city, district and street location returned to the front end, each level as a
 * code and a display name; Lombok supplies accessors plus no-argument and all-field constructors.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 省市区 code返回前端的vo
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AddressVO implements Serializable {
    @ApiModelProperty(value = "省code")
    private String provCode;

    @ApiModelProperty(value = "市code")
    private String cityCode;

    @ApiModelProperty(value = "区code")
    private String areaCode;

    @ApiModelProperty(value = "街道code")
    private String streetCode;

    /**
     * The all-field constructor takes the four codes first, then these four names, in declaration
     * order.
     */
    @ApiModelProperty(value = "省名称")
    private String provName;

    @ApiModelProperty(value = "市名称")
    private String cityName;

    @ApiModelProperty(value = "区名称")
    private String areaName;

    @ApiModelProperty(value = "街道名称")
    private String streetName;
}
