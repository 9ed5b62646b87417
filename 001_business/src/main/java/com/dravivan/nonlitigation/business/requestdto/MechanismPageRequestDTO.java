/*
 * Paging and filters for the departments under one organization. pageNum and pageSize have no
 * defaults here; their notes give 1 and 10 for null or values below 1.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "职能部门分页列表")
public class MechanismPageRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "页码,为空或小于1时取1")
    private Integer pageNum;

    @ApiModelProperty(notes = "每页条数,为空或小于1时取10")
    private Integer pageSize;

    @ApiModelProperty(notes = "所在组织机构id")
    private Long currentMechanismId;

    @ApiModelProperty(notes = "部门名称")
    private String mechanismName;

    @ApiModelProperty(notes = "是否启用:YES启用,NO停用")
    private String enabled;
}
