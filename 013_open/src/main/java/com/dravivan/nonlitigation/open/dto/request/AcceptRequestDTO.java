package com.dravivan.nonlitigation.open.dto.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Acceptance feedback posted back by the mediation assistant or by ODR:
 * {"bizId":"110","code":"0","message":"...","remark":"...","deptName":"..."}.
 * code "1" means accepted, "0" means rejected with the reason in message.
 */
@ApiModel(value = "受理结果反馈请求类", description = "受理结果反馈请求类")
@Data
public class AcceptRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务id（非诉平台案件id）", required = true)
    @NotBlank(message = "bizId不能为空")
    private String bizId;

    @ApiModelProperty(value = "受理结果：1-受理，0-不受理", required = true)
    @NotBlank(message = "code不能为空")
    private String code;

    @ApiModelProperty(value = "不受理原因")
    private String message;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "受理部门名称")
    private String deptName;
}
