/*
 * Location data for a user: the client IP, its coordinates, the resolved province, city and
 * district names, and the administrative division code.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "用户行政区划信息")
public class UserIpAdressDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "用户id")
    private Long id;

    @ApiModelProperty(notes = "IP地址")
    private String ip;

    /**
     * Latitude and longitude are Strings, so no numeric range is enforced and any parsing happens
     * wherever they are read.
     */
    @ApiModelProperty(notes = "纬度")
    private String latitude;

    @ApiModelProperty(notes = "经度")
    private String longitude;

    @ApiModelProperty(notes = "省名称")
    private String provName;

    @ApiModelProperty(notes = "市名称")
    private String cityName;

    @ApiModelProperty(notes = "区县名称")
    private String areaName;

    @ApiModelProperty(notes = "行政区划代码")
    private String areaCode;
}
