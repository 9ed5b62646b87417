package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 图形验证码：the Base64 image and the key under which its text is kept.
 */
@Data
@ApiModel(description = "图形验证码")
public class GraphicVerificationCodeVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "验证码图片(Base64)")
	private String basesCode;

	@ApiModelProperty(notes = "验证码标识")
	private String sign;
}
