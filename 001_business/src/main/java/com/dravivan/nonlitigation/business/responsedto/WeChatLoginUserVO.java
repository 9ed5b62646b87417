/*
 * Bundles four strings for a WeChat-side login user: login name, mobile phone, user name and
 * head-portrait URL, in a serializable bean. It can be created empty and filled by setters, or
 * filled at once by the four-argument constructor, whose parameters follow the field order.
 * equals, hashCode and toString all read the four fields through their getters.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 微信端登录用户信息
 */
public class WeChatLoginUserVO implements Serializable {

	private static final long serialVersionUID = 683429277139746214L;

	@ApiModelProperty("登录名")
	private String loginName;
	
	/**
	 * The phone number is kept as text, so leading zeros or a plus sign survive, and equals
	 * compares it character by character.
	 */
	@ApiModelProperty("手机号")
	private String mobilePhone;
	
	@ApiModelProperty("用户姓名")
	private String userName;
	
	/**
	 * Stored as a plain String, with no URL parsing or validation here.
	 */
	@ApiModelProperty("地址")
	private String headPortraitUrl;

	public String getLoginName() {
		return loginName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getUserName() {
		return userName;
	}

	public String getHeadPortraitUrl() {
		return headPortraitUrl;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHeadPortraitUrl(String headPortraitUrl) {
		this.headPortraitUrl = headPortraitUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof WeChatLoginUserVO)) {
			return false;
		}
		WeChatLoginUserVO other = (WeChatLoginUserVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$loginName = getLoginName();
		Object other$loginName = other.getLoginName();
		// All four strings are compared with String.equals, so differences in case or surrounding
		// spaces make two objects unequal.
		if (this$loginName == null ? other$loginName != null : !this$loginName.equals(other$loginName)) {
			return false;
		}
		Object this$mobilePhone = getMobilePhone();
		Object other$mobilePhone = other.getMobilePhone();
		if (this$mobilePhone == null ? other$mobilePhone != null : !this$mobilePhone.equals(other$mobilePhone)) {
			return false;
		}
		Object this$userName = getUserName();
		Object other$userName = other.getUserName();
		if (this$userName == null ? other$userName != null : !this$userName.equals(other$userName)) {
			return false;
		}
		Object this$headPortraitUrl = getHeadPortraitUrl();
		Object other$headPortraitUrl = other.getHeadPortraitUrl();
		if (this$headPortraitUrl == null ? other$headPortraitUrl != null
				: !this$headPortraitUrl.equals(other$headPortraitUrl)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof WeChatLoginUserVO;
	}

	@Override
	public int hashCode() {
		// Applies the 59/43 fold to the four strings in field order; with all four null the result
		// is 21100921.
		int PRIME = 59;
		int result = 1;
		Object $loginName = getLoginName();
		result = result * PRIME + ($loginName == null ? 43 : $loginName.hashCode());
		Object $mobilePhone = getMobilePhone();
		result = result * PRIME + ($mobilePhone == null ? 43 : $mobilePhone.hashCode());
		Object $userName = getUserName();
		result = result * PRIME + ($userName == null ? 43 : $userName.hashCode());
		Object $headPortraitUrl = getHeadPortraitUrl();
		result = result * PRIME + ($headPortraitUrl == null ? 43 : $headPortraitUrl.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Writes loginName and mobilePhone verbatim, so any log of this object contains them in
		// full.
		return "WeChatLoginUserVO(loginName=" + getLoginName() + ", mobilePhone=" + getMobilePhone() + ", userName="
				+ getUserName() + ", headPortraitUrl=" + getHeadPortraitUrl() + ")";
	}

	/**
	 * The arguments are positional in the order loginName, mobilePhone, userName, headPortraitUrl;
	 * all four are strings, so swapping two of them still compiles without error.
	 */
	public WeChatLoginUserVO(String loginName, String mobilePhone, String userName, String headPortraitUrl) {
		this.loginName = loginName;
		this.mobilePhone = mobilePhone;
		this.userName = userName;
		this.headPortraitUrl = headPortraitUrl;
	}

	/**
	 * Needed alongside the four-argument constructor, because declaring that constructor removes
	 * the implicit default one.
	 */
	public WeChatLoginUserVO() {}
	

}
