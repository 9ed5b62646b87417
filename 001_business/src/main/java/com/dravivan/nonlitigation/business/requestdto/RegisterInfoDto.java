/*
 * Carries the outcome of a face-based identity check: the person's name, ID card number and the
 * verification-result credential. All three are required.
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
 * The all-args constructor takes userName, idCard, verifyResult in field order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@ApiModel(value = "人脸核身信息")
public class RegisterInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotBlank(message = "姓名不能为空")
    @ApiModelProperty(notes = "姓名")
    private String userName;

    @NotBlank(message = "身份证号不能为空")
    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @NotBlank(message = "人脸核身结果不能为空")
    @ApiModelProperty(notes = "人脸核身结果凭证")
    private String verifyResult;
}
