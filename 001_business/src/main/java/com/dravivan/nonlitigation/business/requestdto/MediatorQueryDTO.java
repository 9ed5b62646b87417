/*
 * Filters for the mediator list by case type, menu and province, city or district code, with
 * paging that defaults to page 1 with 10 rows.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
@ApiModel(value = "调解员列表查询")
public class MediatorQueryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "页码")
    private Integer pageNum = 1;

    @ApiModelProperty(notes = "每页条数")
    private Integer pageSize = 10;

    @ApiModelProperty(notes = "案件类型code")
    private String caseTypeCode;

    @ApiModelProperty(notes = "菜单id")
    private Long menuId;

    @ApiModelProperty(notes = "机构id集合(服务端填充)")
    private List<Long> mechanismIdList;

    /**
     * province, city and area hold codes, not names.
     */
    @ApiModelProperty(notes = "省代码")
    private String province;

    @ApiModelProperty(notes = "市代码")
    private String city;

    @ApiModelProperty(notes = "区县代码")
    private String area;
}
