/*
 * Describes the logged-in user as a serializable response with accessors generated by Lombok.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 登录用户信息
 */
@Data
@ApiModel(description = "登录用户信息")
public class UserInfoResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "用户id")
	private Long id;

	@ApiModelProperty(notes = "手机号")
	private String phone;

	@ApiModelProperty(notes = "用户姓名")
	private String name;

	@ApiModelProperty(notes = "用户类型")
	private String userType;

	@ApiModelProperty(notes = "头像地址")
	private String portraitUrl;

	/**
	 * cardType is a String code for the kind of document whose number is carried in idCard.
	 */
	@ApiModelProperty(notes = "证件类型")
	private String cardType;

	@ApiModelProperty(notes = "证件号码")
	private String idCard;

	/**
	 * isRealName and isFacialVerify are flags typed as String, not Boolean, so they carry whatever
	 * text the code that fills them writes.
	 */
	@ApiModelProperty(notes = "是否实名")
	private String isRealName;

	@ApiModelProperty(notes = "是否人脸核身")
	private String isFacialVerify;
}
