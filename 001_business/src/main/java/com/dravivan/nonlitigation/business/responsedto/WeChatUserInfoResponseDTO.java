/*
 * Describes the user logged in through WeChat as a serializable response. Every field except
 * lastLoginTime matches WeChatResponseDTO by name and type, so a copy by property name can fill
 * it.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信端登录用户信息
 */
@Data
@ApiModel(description = "微信端登录用户信息")
public class WeChatUserInfoResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(notes = "用户id")
	private Long id;

	@ApiModelProperty(notes = "用户姓名")
	private String userName;

	@ApiModelProperty(notes = "手机号")
	private String mobilePhone;

	@ApiModelProperty(notes = "头像地址")
	private String headPortraitUrl;

	@ApiModelProperty(notes = "身份证号")
	private String idCard;

	@ApiModelProperty(notes = "性别")
	private String sex;

	@ApiModelProperty(notes = "是否人脸核身")
	private String isFacialVerify;

	@ApiModelProperty(notes = "是否已有定位：0 否 1 是")
	private String sign;

	/**
	 * lastLoginTime has no source in WeChatResponseDTO, so after a copy by name it stays null
	 * until it is set separately.
	 */
	@ApiModelProperty(notes = "最后登录时间")
	private Date lastLoginTime;
}
