package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * Row type of MenuInfoMapper.getMenuList, returned as the menu list for role editing.
 */
@Data
@ApiModel(value = "菜单简要信息")
public class MenuSimpleRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "菜单id")
    private Long id;

    @ApiModelProperty(notes = "上级菜单id")
    private Long parentId;

    @ApiModelProperty(notes = "菜单名称")
    private String menuName;
}
