/*
 * Filters and paging for the case list. Paging defaults to page 1 with 10 rows when the client
 * omits it, while each filter stays null and unset. The times are strings, so the code that parses
 * them sets their format.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "案件列表查询参数")
public class CaseRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private Long userId;

    @ApiModelProperty(notes = "菜单id")
    private Long menuId;

    @ApiModelProperty(notes = "是否查询下级数据")
    private Boolean dataRange;

    /**
     * The defaults apply only when the field is absent; an explicit null in the request replaces
     * them.
     */
    @ApiModelProperty(notes = "页面需要展示的数据长度")
    private Integer pageSize = 10;

    @ApiModelProperty(notes = "请求所需展示页数")
    private Integer currPage = 1;

    @ApiModelProperty(notes = "案件类型code")
    private String caseTypeCode;

    @ApiModelProperty(notes = "案件来源code")
    private String originCode;

    @ApiModelProperty(notes = "关键字")
    private String keywords;

    @ApiModelProperty(notes = "案件状态")
    private String caseStatus;

    @ApiModelProperty(notes = "流转状态")
    private String circulationStatus;

    @ApiModelProperty(notes = "案件结果")
    private String caseResult;

    @ApiModelProperty(notes = "纠纷类型")
    private String disputeType;

    @ApiModelProperty(notes = "当事人")
    private String party;

    @ApiModelProperty(notes = "开始时间")
    private String startTime;

    @ApiModelProperty(notes = "结束时间")
    private String endTime;

    @ApiModelProperty(notes = "登记机构名称(模糊查询)")
    private String registerOrg;

    @ApiModelProperty(notes = "转办机构名称(模糊查询)")
    private String postOrg;

    @ApiModelProperty(notes = "调解机构名称(模糊查询)")
    private String mediateOrg;

    @ApiModelProperty(notes = "区域级别(1省级,2市级,3区县)")
    private String region;

    /**
     * Several statuses come in one string, e.g. "A,B" carries two values that need splitting.
     */
    @ApiModelProperty(notes = "进展状态,多个以逗号分隔")
    private String progressStatus;
}
