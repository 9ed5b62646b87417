/*
 * Paging parameters for the role list query.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "角色查询列表")
public class RoleQueryRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The defaults of 10 rows and page 1 apply when the client omits the fields. An explicit null
     * in the request overwrites them with null.
     */
    @ApiModelProperty(notes = "页面需要展示的数据长度")
    private Integer pageSize = 10;

    @ApiModelProperty(notes = "请求所需展示页数")
    private Integer currPage = 1;
}
