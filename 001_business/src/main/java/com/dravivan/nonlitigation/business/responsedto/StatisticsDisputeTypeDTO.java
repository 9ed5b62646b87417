/*
 * Carries one row of a dispute-type distribution: a code and display name, a boxed case count, a
 * comparison value kept as text, and an Integer status that its comment calls a ranking. It is a
 * mutable serializable bean with getters and setters. equals, hashCode and toString each cover all
 * five fields in one fixed order, so a new field must be added to each of them.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

/**
 * 案件分布统计，案由分布
 */
@ApiModel(description = "案件分布统计，案由分布")
public class StatisticsDisputeTypeDTO implements Serializable {

	/**
	 * 案由类型编码
	 */
	private String disputeTypeCode;
	
	/**
	 * 案由类型名称
	 */
	private String disputeTypeName;
	
	/**
	 * 案件数
	 */
	private Integer count;
	
	/**
	 * 同比
	 */
	private String compared;
	
	/**
	 * 排名
	 */
	private Integer status;

	
	public String getDisputeTypeCode() {
		return disputeTypeCode;
	}


	public String getDisputeTypeName() {
		return disputeTypeName;
	}


	public Integer getCount() {
		return count;
	}


	public String getCompared() {
		return compared;
	}


	public Integer getStatus() {
		return status;
	}


	public void setDisputeTypeCode(String disputeTypeCode) {
		this.disputeTypeCode = disputeTypeCode;
	}


	public void setDisputeTypeName(String disputeTypeName) {
		this.disputeTypeName = disputeTypeName;
	}


	public void setCount(Integer count) {
		this.count = count;
	}


	/**
	 * Stored exactly as given, with no parsing or format check, so any formatting of the
	 * comparison must happen before it is set.
	 */
	public void setCompared(String compared) {
		this.compared = compared;
	}


	/**
	 * Accepts any Integer, including null; nothing here keeps ranks unique or ordered across rows.
	 */
	public void setStatus(Integer status) {
		this.status = status;
	}


	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof StatisticsDisputeTypeDTO)) {
			return false;
		}
		StatisticsDisputeTypeDTO other = (StatisticsDisputeTypeDTO) o;
		// Checking the other side's canEqual keeps equals symmetric if a subclass overrides
		// canEqual to accept only its own type.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$disputeTypeCode = getDisputeTypeCode();
		Object other$disputeTypeCode = other.getDisputeTypeCode();
		if (this$disputeTypeCode == null ? other$disputeTypeCode != null
				: !this$disputeTypeCode.equals(other$disputeTypeCode)) {
			return false;
		}
		Object this$disputeTypeName = getDisputeTypeName();
		Object other$disputeTypeName = other.getDisputeTypeName();
		if (this$disputeTypeName == null ? other$disputeTypeName != null
				: !this$disputeTypeName.equals(other$disputeTypeName)) {
			return false;
		}
		Object this$count = getCount();
		Object other$count = other.getCount();
		if (this$count == null ? other$count != null : !this$count.equals(other$count)) {
			return false;
		}
		Object this$compared = getCompared();
		Object other$compared = other.getCompared();
		if (this$compared == null ? other$compared != null : !this$compared.equals(other$compared)) {
			return false;
		}
		Object this$status = getStatus();
		Object other$status = other.getStatus();
		if (this$status == null ? other$status != null : !this$status.equals(other$status)) {
			return false;
		}
		return true;
	}


	protected boolean canEqual(Object other) {
		return other instanceof StatisticsDisputeTypeDTO;
	}


	@Override
	public int hashCode() {
		// Uses the same 59/43 fold as the other response classes, but over five fields; with all
		// five null it reaches 1,244,954,382, just under Integer.MAX_VALUE.
		int PRIME = 59;
		int result = 1;
		Object $disputeTypeCode = getDisputeTypeCode();
		result = result * PRIME + ($disputeTypeCode == null ? 43 : $disputeTypeCode.hashCode());
		Object $disputeTypeName = getDisputeTypeName();
		result = result * PRIME + ($disputeTypeName == null ? 43 : $disputeTypeName.hashCode());
		Object $count = getCount();
		result = result * PRIME + ($count == null ? 43 : $count.hashCode());
		Object $compared = getCompared();
		result = result * PRIME + ($compared == null ? 43 : $compared.hashCode());
		Object $status = getStatus();
		result = result * PRIME + ($status == null ? 43 : $status.hashCode());
		return result;
	}


	@Override
	public String toString() {
		// Prints every field through its getter in declaration order, and a null field shows as
		// the text null.
		return "StatisticsDisputeTypeDTO(disputeTypeCode=" + getDisputeTypeCode() + ", disputeTypeName="
				+ getDisputeTypeName() + ", count=" + getCount() + ", compared=" + getCompared() + ", status="
				+ getStatus() + ")";
	}

	
}
