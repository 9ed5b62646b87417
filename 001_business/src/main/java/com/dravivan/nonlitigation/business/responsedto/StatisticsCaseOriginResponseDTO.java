/*
 * Holds four nullable Integer counts, one per case-origin bucket, as a serializable response
 * object that Swagger describes through its @ApiModel text. Callers fill it with setters and read
 * it with getters. equals, hashCode and toString each walk the same four fields in the same order,
 * so adding a field means updating all three together.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * 案件来源：
 *
 */
@ApiModel(description = "平台案件来源统计返回信息")
public class StatisticsCaseOriginResponseDTO implements Serializable {

	/**
	 * Each count is a boxed Integer, so null (never set) stays distinct from zero in equals,
	 * hashCode and toString.
	 */
	private Integer organizationRegister;//当事人登记
	
	private Integer peopleApply;//自然人申请

	private Integer courtGuide;//纠纷引导
	
	private Integer wxApply;//微信端申请
	
	public Integer getOrganizationRegister() {
		return organizationRegister;
	}

	public Integer getPeopleApply() {
		return peopleApply;
	}

	public Integer getCourtGuide() {
		return courtGuide;
	}

	public Integer getWxApply() {
		return wxApply;
	}

	public void setOrganizationRegister(Integer organizationRegister) {
		this.organizationRegister = organizationRegister;
	}

	public void setPeopleApply(Integer peopleApply) {
		this.peopleApply = peopleApply;
	}

	public void setCourtGuide(Integer courtGuide) {
		this.courtGuide = courtGuide;
	}

	public void setWxApply(Integer wxApply) {
		this.wxApply = wxApply;
	}

	@Override
	public boolean equals(Object o) {
		// Equality is by value over all four counts: Integer.equals compares the numbers, so two
		// separately boxed 1000s match, which == would not guarantee outside the small cached
		// range.
		if (o == this) {
			return true;
		}
		if (!(o instanceof StatisticsCaseOriginResponseDTO)) {
			return false;
		}
		StatisticsCaseOriginResponseDTO other = (StatisticsCaseOriginResponseDTO) o;
		// Asking the other object's canEqual means a subclass that narrows canEqual is refused
		// from both sides, which keeps equals symmetric.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$organizationRegister = getOrganizationRegister();
		Object other$organizationRegister = other.getOrganizationRegister();
		if (this$organizationRegister == null ? other$organizationRegister != null
				: !this$organizationRegister.equals(other$organizationRegister)) {
			return false;
		}
		Object this$peopleApply = getPeopleApply();
		Object other$peopleApply = other.getPeopleApply();
		if (this$peopleApply == null ? other$peopleApply != null : !this$peopleApply.equals(other$peopleApply)) {
			return false;
		}
		Object this$courtGuide = getCourtGuide();
		Object other$courtGuide = other.getCourtGuide();
		if (this$courtGuide == null ? other$courtGuide != null : !this$courtGuide.equals(other$courtGuide)) {
			return false;
		}
		Object this$wxApply = getWxApply();
		Object other$wxApply = other.getWxApply();
		if (this$wxApply == null ? other$wxApply != null : !this$wxApply.equals(other$wxApply)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof StatisticsCaseOriginResponseDTO;
	}

	@Override
	public int hashCode() {
		// Folds the fields in declaration order as result*59 plus the field's hash, using 43 for
		// null; with all four null the value goes 1, 102, 6061, 357642, 21100921.
		int PRIME = 59;
		int result = 1;
		Object $organizationRegister = getOrganizationRegister();
		result = result * PRIME + ($organizationRegister == null ? 43 : $organizationRegister.hashCode());
		Object $peopleApply = getPeopleApply();
		result = result * PRIME + ($peopleApply == null ? 43 : $peopleApply.hashCode());
		Object $courtGuide = getCourtGuide();
		result = result * PRIME + ($courtGuide == null ? 43 : $courtGuide.hashCode());
		Object $wxApply = getWxApply();
		result = result * PRIME + ($wxApply == null ? 43 : $wxApply.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "StatisticsCaseOriginResponseDTO(organizationRegister=" + getOrganizationRegister() + ", peopleApply="
				+ getPeopleApply() + ", courtGuide=" + getCourtGuide() + ", wxApply=" + getWxApply() + ")";
	}

}
