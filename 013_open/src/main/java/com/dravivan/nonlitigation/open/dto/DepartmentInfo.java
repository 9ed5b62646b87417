package com.dravivan.nonlitigation.open.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * One department/mediator row of a mediation assistant's department list: the element type of
 * the body of {@code ExtraResponseEntity<DepartmentInfo, Object>}. The field names are the JSON
 * keys ScheduledTasks reads from that body.
 */
@ApiModel(value = "部门、调解员信息", description = "部门、调解员信息")
@Data
public class DepartmentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "部门编码")
    private String deptCode;

    @ApiModelProperty(value = "部门名称")
    private String deptName;

    @ApiModelProperty(value = "上级部门编码")
    private String parentCode;

    @ApiModelProperty(value = "联系地址")
    private String lodz;

    @ApiModelProperty(value = "联系电话")
    private String lxdh;

    @ApiModelProperty(value = "调解员id")
    private String adminId;

    @ApiModelProperty(value = "调解员姓名")
    private String realName;

    @ApiModelProperty(value = "调解员手机号")
    private String phone;
}
