/*
 * Organization address from city level down, each level as a code and name, plus a detail address.
 * Unlike LocationInfo, it has no province fields.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "机构地址信息")
public class LocationInfoRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "市代码")
    private String cityCode;

    @ApiModelProperty(notes = "市名称")
    private String cityName;

    @ApiModelProperty(notes = "区县代码")
    private String areaCode;

    @ApiModelProperty(notes = "区县名称")
    private String areaName;

    @ApiModelProperty(notes = "街道代码")
    private String streetCode;

    @ApiModelProperty(notes = "街道名称")
    private String streetName;

    @ApiModelProperty(notes = "详细地址")
    private String address;
}
