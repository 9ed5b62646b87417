/*
 * Query for the organisation-management list. The paging fields come from PageRequestDTO, and
 * userId names the current user as a String.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.qizhong.panda.base.PageRequestDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * callSuper = false makes equals and hashCode compare only userId. Two requests that differ only
 * in their paging fields therefore count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ApiModel(value = "机构管理列表")
public class QueryOrgRequestDTO extends PageRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "当前用户id")
    private String userId;
}
