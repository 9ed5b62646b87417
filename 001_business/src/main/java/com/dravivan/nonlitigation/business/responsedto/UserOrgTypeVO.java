/*
 * Pairs an organization id held as a BigInteger with a type string in a small serializable value
 * object. It can be created empty and filled by setters, or built in one step by the two-argument
 * constructor. equals and hashCode use both fields.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * 用户org与类型的VO
 */
public class UserOrgTypeVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible across recompiles as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 9177733472494437444L;
	
	@ApiModelProperty("id")
	private BigInteger orgId;
	
	@ApiModelProperty("类型")
	private String orgType;

	public BigInteger getOrgId() {
		return orgId;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgId(BigInteger orgId) {
		this.orgId = orgId;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof UserOrgTypeVO)) {
			return false;
		}
		UserOrgTypeVO other = (UserOrgTypeVO) o;
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$orgId = getOrgId();
		Object other$orgId = other.getOrgId();
		if (this$orgId == null ? other$orgId != null : !this$orgId.equals(other$orgId)) {
			return false;
		}
		Object this$orgType = getOrgType();
		Object other$orgType = other.getOrgType();
		if (this$orgType == null ? other$orgType != null : !this$orgType.equals(other$orgType)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof UserOrgTypeVO;
	}

	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $orgId = getOrgId();
		// BigInteger hashes by value, so equal ids from separate instances hash alike; with orgId
		// null and orgType "a" the result is 102*59+97 = 6115.
		result = result * PRIME + ($orgId == null ? 43 : $orgId.hashCode());
		Object $orgType = getOrgType();
		result = result * PRIME + ($orgType == null ? 43 : $orgType.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "UserOrgTypeVO(orgId=" + getOrgId() + ", orgType=" + getOrgType() + ")";
	}

	public UserOrgTypeVO(BigInteger orgId, String orgType) {
		this.orgId = orgId;
		this.orgType = orgType;
	}

	/**
	 * Declaring the two-argument constructor removes Java's implicit default one, so this empty
	 * constructor has to stay for code that creates the object before setting its fields.
	 */
	public UserOrgTypeVO() {}
	
}
