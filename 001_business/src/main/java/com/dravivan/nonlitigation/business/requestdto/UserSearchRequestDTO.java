/*
 * Paged account search for the current user within a menu.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "帐号搜索")
public class UserSearchRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private Long userId;

    @ApiModelProperty(notes = "菜单id")
    private Long menuId;

    /**
     * The defaults apply only when a field is omitted. An empty request therefore asks for page 1
     * with 10 rows.
     */
    @ApiModelProperty(notes = "页面需要展示的数据长度")
    private Integer pageSize = 10;

    @ApiModelProperty(notes = "请求所需展示页数")
    private Integer currPage = 1;
}
