/*
 * Identifies the user, menu and case for which the organizations a case can be transferred to are
 * listed.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "转办获取机构列表")
public class GetOrgIdForTransferDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private Long userId;

    @ApiModelProperty(notes = "菜单id")
    private Long menuId;

    @ApiModelProperty(notes = "案件id")
    private Long caseId;
}
