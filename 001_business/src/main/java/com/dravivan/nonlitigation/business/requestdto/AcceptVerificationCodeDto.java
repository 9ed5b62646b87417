/*
 * Request with a phone number, the SMS code it received and the SMS type key. All three are
 * @NotBlank, so bean validation rejects null, empty or whitespace-only values when the request is
 * validated.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * The all-args constructor takes phone, code, type in field order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "接收短信验证码")
public class AcceptVerificationCodeDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "手机号不能为空")
    @ApiModelProperty(notes = "手机号")
    private String phone;

    @NotBlank(message = "验证码不能为空")
    @ApiModelProperty(notes = "短信验证码")
    private String code;

    @NotBlank(message = "短信类型不能为空")
    @ApiModelProperty(notes = "短信类型(SmsTypeEnum的key)")
    private String type;
}
