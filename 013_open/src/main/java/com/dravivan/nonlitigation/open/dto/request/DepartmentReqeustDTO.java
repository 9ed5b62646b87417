package com.dravivan.nonlitigation.open.dto.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * Page query sent as the JSON body ({"pageNum":1,"pageSize":100}) to a mediation assistant's
 * department URL. Also travels over Dubbo, hence Serializable.
 */
@ApiModel(value = "部门、调解员列表查询请求类", description = "部门、调解员列表查询请求类")
@Data
public class DepartmentReqeustDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "页码")
    private Integer pageNum;

    @ApiModelProperty(value = "每页条数")
    private Integer pageSize;
}
