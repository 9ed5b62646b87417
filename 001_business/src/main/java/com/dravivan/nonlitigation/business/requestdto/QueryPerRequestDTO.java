/*
 * Carries filter criteria for a paged personnel listing: organisation and person names, a
 * personnel type, a menu id, a user id, and an administrative area code with its level. These sit
 * on top of whatever paging state PageRequestDTO holds. No validation constraint is declared, so
 * every filter may be null. equals, hashCode and toString cover only the seven fields declared
 * here. Nothing from PageRequestDTO is compared, hashed or printed, so two requests that differ
 * only in inherited state compare equal.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;
import com.qizhong.panda.base.PageRequestDTO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "人员管理列表", description = "人员管理列表")
public class QueryPerRequestDTO extends PageRequestDTO {

	private static final long serialVersionUID = 3831027654930537640L;

	@ApiModelProperty("机构名称")
	private String orgName;

	@ApiModelProperty("人员姓名")
	private String personnelName;

	@ApiModelProperty("人员类型")
	private PersonnelTypeEnum personnelType;

	@ApiModelProperty("菜单id")
	private String menuId;

	/**
	 * hidden=true only removes this field from the generated Swagger model; the public setter
	 * remains, so any code holding the object can still set it.
	 */
	@ApiModelProperty(value = "用户id",hidden=true)
	private String userId;
	
	@ApiModelProperty("行政区划代码")
	private String areaCode;
	
	/**
	 * A boxed Integer, so an absent level stays null instead of defaulting to 0; equals compares
	 * it by value through Integer.equals.
	 */
	@ApiModelProperty("行政区划级别")
	private Integer level;


	public String getOrgName() {
		return this.orgName;
	}

	public String getPersonnelName() {
		return this.personnelName;
	}

	public PersonnelTypeEnum getPersonnelType() {
		return this.personnelType;
	}

	public String getMenuId() {
		return this.menuId;
	}

	public String getUserId() {
		return this.userId;
	}
	
	

	public String getAreaCode() {
		return areaCode;
	}

	public Integer getLevel() {
		return level;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public void setPersonnelName(String personnelName) {
		this.personnelName = personnelName;
	}

	public void setPersonnelType(PersonnelTypeEnum personnelType) {
		this.personnelType = personnelType;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
	
	

	/**
	 * Checks fields in declaration order, reading them through getters, and returns false at the
	 * first difference; null on both sides counts as a match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof QueryPerRequestDTO)) {
			return false;
		}
		QueryPerRequestDTO other = (QueryPerRequestDTO) o;
		// Delegating to the other side's canEqual keeps equality symmetric when a subclass narrows
		// canEqual.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$orgName = this.getOrgName();
		Object other$orgName = other.getOrgName();
		if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) {
			return false;
		}
		Object this$personnelName = this.getPersonnelName();
		Object other$personnelName = other.getPersonnelName();
		if (this$personnelName == null ? other$personnelName != null : !this$personnelName.equals(other$personnelName)) {
			return false;
		}
		Object this$personnelType = this.getPersonnelType();
		Object other$personnelType = other.getPersonnelType();
		if (this$personnelType == null ? other$personnelType != null : !this$personnelType.equals(other$personnelType)) {
			return false;
		}
		Object this$menuId = this.getMenuId();
		Object other$menuId = other.getMenuId();
		if (this$menuId == null ? other$menuId != null : !this$menuId.equals(other$menuId)) {
			return false;
		}
		Object this$userId = this.getUserId();
		Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) {
			return false;
		}
		Object this$areaCode = this.getAreaCode();
		Object other$areaCode = other.getAreaCode();
		if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) {
			return false;
		}
		Object this$level = this.getLevel();
		Object other$level = other.getLevel();
		if (this$level == null ? other$level != null : !this$level.equals(other$level)) {
			return false;
		}
		
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof QueryPerRequestDTO;
	}

	/**
	 * Uses result * 59 + fieldHash with 43 for null, in the same field order as equals. With
	 * orgName and personnelName both null, the first two steps give 102 and then 6061. The enum
	 * field hashes by identity, so the value can differ between JVM runs.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		Object $orgName = this.getOrgName();
		result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
		Object $personnelName = this.getPersonnelName();
		result = result * PRIME + ($personnelName == null ? 43 : $personnelName.hashCode());
		Object $personnelType = this.getPersonnelType();
		result = result * PRIME + ($personnelType == null ? 43 : $personnelType.hashCode());
		Object $menuId = this.getMenuId();
		result = result * PRIME + ($menuId == null ? 43 : $menuId.hashCode());
		Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		Object $areaCode = this.getAreaCode();
		result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
		Object $level = this.getLevel();
		result = result * PRIME + ($level == null ? 43 : $level.hashCode());
		return result;
	}

	/**
	 * Prints only the seven declared fields; paging state from PageRequestDTO does not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "QueryPerRequestDTO(orgName=" + this.getOrgName() + ", personnelName=" + this.getPersonnelName() + ", personnelType="
 + this.getPersonnelType() + ", menuId=" + this.getMenuId() + ", userId=" + this.getUserId() + ", areaCode=" + this.getAreaCode() + ", level=" + this.getLevel() + ")";
	}
}
