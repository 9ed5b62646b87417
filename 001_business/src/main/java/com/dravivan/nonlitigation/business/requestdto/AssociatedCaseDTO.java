/*
 * Query parameters for listing the cases associated with a given case, with paging defaults.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel("关联案件列表查询参数")
public class AssociatedCaseDTO implements Serializable {

    @ApiModelProperty(notes = "案件id")
    private Long caseId;

    /**
     * Field initializers give 10 rows on page 1 when a request omits them.
     */
    @ApiModelProperty(notes = "页面需要展示的数据长度")
    private Integer pageSize = 10;

    @ApiModelProperty(notes = "请求所需展示页数")
    private Integer currPage = 1;
}
