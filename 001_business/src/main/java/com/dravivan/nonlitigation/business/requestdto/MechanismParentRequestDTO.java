package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Common part of MechanismRequestDTO and DepartmentRequestDTO. Department requests are copied
 * by property name onto Mechanism, so the names follow Mechanism.
 */
@Data
@ApiModel(value = "机构、部门新增修改公共参数")
public class MechanismParentRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "新增时为空,修改时带id")
    private Long id;

    @ApiModelProperty(notes = "上级机构id")
    private Long parentId;

    @ApiModelProperty(notes = "是否启用:YES启用,NO停用")
    private String enabled;
}
