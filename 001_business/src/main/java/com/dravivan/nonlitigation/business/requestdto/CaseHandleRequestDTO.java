/*
 * Body of a case-handling action: the case id, its result as an enum, a note, and the acting
 * user's id.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "案件处理")
public class CaseHandleRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "案件id")
    private Long caseId;

    @ApiModelProperty(notes = "案件处理结果")
    private CaseResultEnum caseResult;

    @ApiModelProperty(notes = "处理说明")
    private String remark;

    @ApiModelProperty(notes = "当前用户id(服务端填充)")
    private Long userId;
}
