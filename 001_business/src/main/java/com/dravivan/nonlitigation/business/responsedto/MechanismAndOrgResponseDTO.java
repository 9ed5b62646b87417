/*
 * Builds one flat response shape for two different sources, a Mechanism and an Organization, so
 * callers can list both in a single result. The two static converters copy id, region and address
 * fields one by one and tag the result with an enum constant name in orgType. Mechanism names are
 * not copied as they are: they pass through getMechanismNmae, which prefixes region names up to
 * the record's region level and wraps the stored name in a fixed label. The remaining methods are
 * plain accessors plus value-based equals, hashCode and toString over all fourteen fields.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.common.enums.MechanismTypeEnum;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import org.springframework.util.StringUtils;

@ApiModel(description = "用户表信息")
public class MechanismAndOrgResponseDTO implements Serializable{
	@ApiModelProperty(notes = "机构id")
	private Long id;

	@ApiModelProperty(notes = "机构权限区域编码")
	private String regionCode;

	@ApiModelProperty(notes = "机构权限区域级别")
	private String regionLevel;

	/**
	 * Filled by the converters with the name() of a MechanismTypeEnum constant, ORGANIZATIONAL for
	 * a Mechanism and SERVICE_ORG for an Organization, so it is a constant name rather than a
	 * display text.
	 */
	@ApiModelProperty(notes = "机构类型")
	private String orgType;

	/**
	 * For a Mechanism this holds the composed display name from getMechanismNmae; for an
	 * Organization it holds the raw organization name, so the two kinds are not formatted alike.
	 */
	@ApiModelProperty(notes = "机构名称")
	private String mechanismName;

	@ApiModelProperty(notes = "省code")
	private String provCode;

	@ApiModelProperty(notes = "市code")
	private String cityCode;

	@ApiModelProperty(notes = "区code")
	private String areaCode;

	@ApiModelProperty(notes = "街道code")
	private String streetCode;

	@ApiModelProperty(notes = "省名称")
	private String provName;

	@ApiModelProperty(notes = "市名称")
	private String cityName;

	@ApiModelProperty(notes = "区名称")
	private String areaName;

	@ApiModelProperty(notes = "街道名称")
	private String streetName;

	@ApiModelProperty(notes = "详细地址")
	private String address;

	/**
	 * Copies a Mechanism into a new DTO field by field; a null argument fails with
	 * NullPointerException on the first getter call, since nothing checks for it.
	 */
	public static MechanismAndOrgResponseDTO convertToMechanismAndOrg(Mechanism mechanism) {
		MechanismAndOrgResponseDTO convertMechanism = new MechanismAndOrgResponseDTO();
		convertMechanism.setId(mechanism.getId());
		convertMechanism.setRegionCode(mechanism.getRegionCode());
		convertMechanism.setRegionLevel(mechanism.getRegionLevel());
		// Marks the row as coming from the Mechanism side so a consumer can tell it apart from
		// rows built by the Organization overload.
		convertMechanism.setOrgType(MechanismTypeEnum.ORGANIZATIONAL.name());
		// Resolves to the Mechanism overload below, so the stored name becomes region prefix +
		// label + name in parentheses rather than the bare mechanism name.
		convertMechanism.setMechanismName(getMechanismNmae(mechanism));
		convertMechanism.setProvCode(mechanism.getProvCode());
		convertMechanism.setProvName(mechanism.getProvName());
		convertMechanism.setCityCode(mechanism.getCityCode());
		convertMechanism.setCityName(mechanism.getCityName());
		convertMechanism.setAreaCode(mechanism.getAreaCode());
		convertMechanism.setAreaName(mechanism.getAreaName());
		convertMechanism.setStreetCode(mechanism.getStreetCode());
		convertMechanism.setStreetName(mechanism.getStreetName());
		convertMechanism.setAddress(mechanism.getAddress());
		return convertMechanism;
	}

	/**
	 * Same field copy as the Mechanism overload, but the name is taken as is from getOrgName and
	 * the type tag differs.
	 */
	public static MechanismAndOrgResponseDTO convertToMechanismAndOrg(Organization org) {
		MechanismAndOrgResponseDTO convertMechanism = new MechanismAndOrgResponseDTO();
		convertMechanism.setId(org.getId());
		convertMechanism.setRegionCode(org.getRegionCode());
		convertMechanism.setRegionLevel(org.getRegionLevel());
		convertMechanism.setOrgType(MechanismTypeEnum.SERVICE_ORG.name());
		// No region prefix or label is added here, unlike the Mechanism path.
		convertMechanism.setMechanismName(org.getOrgName());
		convertMechanism.setProvCode(org.getProvCode());
		convertMechanism.setProvName(org.getProvName());
		convertMechanism.setCityCode(org.getCityCode());
		convertMechanism.setCityName(org.getCityName());
		convertMechanism.setAreaCode(org.getAreaCode());
		convertMechanism.setAreaName(org.getAreaName());
		convertMechanism.setStreetCode(org.getStreetCode());
		convertMechanism.setStreetName(org.getStreetName());
		convertMechanism.setAddress(org.getAddress());
		return convertMechanism;
	}

	// region level: 1 province, 2 city, 3 area, 4 street
	public static String getMechanismNmae(MechanismResponseDTO mechanism) {
		// Same composition as the Mechanism overload below, applied to a MechanismResponseDTO; the
		// two bodies must be kept in step if the format changes.
		StringBuffer name = new StringBuffer();
		// A null argument skips everything and returns an empty string.
		if (mechanism!=null) {
			if ("1".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
			}else if ("2".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
			}else if ("3".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
				name.append(StringUtils.isEmpty(mechanism.getAreaName())?"":mechanism.getAreaName());
			}else if ("4".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
				name.append(StringUtils.isEmpty(mechanism.getAreaName())?"":mechanism.getAreaName());
				name.append(StringUtils.isEmpty(mechanism.getStreetName())?"":mechanism.getStreetName());
			}
			// The label and parentheses are appended for any region level, including values
			// outside "1" to "4", which get no prefix at all.
			name.append("非诉分派岗（");
			// StringBuffer.append(String) writes the text "null" when the mechanism name is null.
			name.append(mechanism.getMechanismName());
			name.append("）");
		}
		return name.toString();
	}

	/**
	 * Builds the display name by walking down the region hierarchy as far as regionLevel says,
	 * skipping empty or null names, then appending the fixed label and the mechanism name in
	 * full-width parentheses. Example: regionLevel "3", provName "P", cityName "", areaName "A",
	 * mechanismName "M" gives "PA" followed by the label, "（M）". A null regionLevel matches no
	 * branch because the literal is on the left of equals, so the result is just the label and
	 * name.
	 */
	public static String getMechanismNmae(Mechanism mechanism) {
		StringBuffer name = new StringBuffer();
		// Null input yields "", not null, so callers can concatenate the result without a check.
		if (mechanism!=null) {
			if ("1".equals(mechanism.getRegionLevel())) {
				// Empty names are replaced by "" so an absent level contributes nothing instead of
				// the text "null".
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
			}else if ("2".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
			}else if ("3".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
				name.append(StringUtils.isEmpty(mechanism.getAreaName())?"":mechanism.getAreaName());
			}else if ("4".equals(mechanism.getRegionLevel())) {
				name.append(StringUtils.isEmpty(mechanism.getProvName())?"":mechanism.getProvName());
				name.append(StringUtils.isEmpty(mechanism.getCityName())?"":mechanism.getCityName());
				name.append(StringUtils.isEmpty(mechanism.getAreaName())?"":mechanism.getAreaName());
				name.append(StringUtils.isEmpty(mechanism.getStreetName())?"":mechanism.getStreetName());
			}
			// Appended after the if/else chain, so every non-null mechanism gets the label
			// whatever its level.
			name.append("非诉分派岗（");
			name.append(mechanism.getMechanismName());
			name.append("）");
		}
		return name.toString();
	}



	/**
	 * Returns only the stored mechanism name, with no region prefix or label; null input gives ""
	 * and a null name gives the text "null".
	 */
	public static String getMechanismSimpleName(Mechanism mechanism) {
		StringBuilder name = new StringBuilder();
		if (mechanism!=null) {
			name.append(mechanism.getMechanismName());
		}
		return name.toString();
	}


	public Long getId() {
		return id;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public String getRegionLevel() {
		return regionLevel;
	}

	public String getOrgType() {
		return orgType;
	}

	public String getMechanismName() {
		return mechanismName;
	}

	public String getProvCode() {
		return provCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public String getStreetCode() {
		return streetCode;
	}

	public String getProvName() {
		return provName;
	}

	public String getCityName() {
		return cityName;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getStreetName() {
		return streetName;
	}

	public String getAddress() {
		return address;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}

	public void setRegionLevel(String regionLevel) {
		this.regionLevel = regionLevel;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public void setMechanismName(String mechanismName) {
		this.mechanismName = mechanismName;
	}

	public void setProvCode(String provCode) {
		this.provCode = provCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setStreetCode(String streetCode) {
		this.streetCode = streetCode;
	}

	public void setProvName(String provName) {
		this.provName = provName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MechanismAndOrgResponseDTO)) return false;
		final MechanismAndOrgResponseDTO other = (MechanismAndOrgResponseDTO) o;
		// The canEqual call on the other object keeps equals symmetric when a subclass overrides
		// canEqual to reject plain instances.
		if (!other.canEqual(this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// Each field is compared null-safely: two nulls match, a null and a non-null differ,
		// otherwise String or Long equals decides.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$regionCode = this.getRegionCode();
		final Object other$regionCode = other.getRegionCode();
		if (this$regionCode == null ? other$regionCode != null : !this$regionCode.equals(other$regionCode))
			return false;
		final Object this$regionLevel = this.getRegionLevel();
		final Object other$regionLevel = other.getRegionLevel();
		if (this$regionLevel == null ? other$regionLevel != null : !this$regionLevel.equals(other$regionLevel))
			return false;
		final Object this$orgType = this.getOrgType();
		final Object other$orgType = other.getOrgType();
		if (this$orgType == null ? other$orgType != null : !this$orgType.equals(other$orgType)) return false;
		final Object this$mechanismName = this.getMechanismName();
		final Object other$mechanismName = other.getMechanismName();
		if (this$mechanismName == null ? other$mechanismName != null : !this$mechanismName.equals(other$mechanismName))
			return false;
		final Object this$provCode = this.getProvCode();
		final Object other$provCode = other.getProvCode();
		if (this$provCode == null ? other$provCode != null : !this$provCode.equals(other$provCode)) return false;
		final Object this$cityCode = this.getCityCode();
		final Object other$cityCode = other.getCityCode();
		if (this$cityCode == null ? other$cityCode != null : !this$cityCode.equals(other$cityCode)) return false;
		final Object this$areaCode = this.getAreaCode();
		final Object other$areaCode = other.getAreaCode();
		if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) return false;
		final Object this$streetCode = this.getStreetCode();
		final Object other$streetCode = other.getStreetCode();
		if (this$streetCode == null ? other$streetCode != null : !this$streetCode.equals(other$streetCode))
			return false;
		final Object this$provName = this.getProvName();
		final Object other$provName = other.getProvName();
		if (this$provName == null ? other$provName != null : !this$provName.equals(other$provName)) return false;
		final Object this$cityName = this.getCityName();
		final Object other$cityName = other.getCityName();
		if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		final Object this$streetName = this.getStreetName();
		final Object other$streetName = other.getStreetName();
		if (this$streetName == null ? other$streetName != null : !this$streetName.equals(other$streetName))
			return false;
		final Object this$address = this.getAddress();
		final Object other$address = other.getAddress();
		if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
		return true;
	}

	/**
	 * A subclass that adds fields should override this to accept only its own type, otherwise
	 * equals could treat a base and subclass instance as equal.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MechanismAndOrgResponseDTO;
	}

	@Override
	public int hashCode() {
		// Combines the same fields that equals compares, in the same order, so equal objects
		// always get equal hashes; null fields contribute 43 and the arithmetic wraps silently on
		// int overflow.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $regionCode = this.getRegionCode();
		result = result * PRIME + ($regionCode == null ? 43 : $regionCode.hashCode());
		final Object $regionLevel = this.getRegionLevel();
		result = result * PRIME + ($regionLevel == null ? 43 : $regionLevel.hashCode());
		final Object $orgType = this.getOrgType();
		result = result * PRIME + ($orgType == null ? 43 : $orgType.hashCode());
		final Object $mechanismName = this.getMechanismName();
		result = result * PRIME + ($mechanismName == null ? 43 : $mechanismName.hashCode());
		final Object $provCode = this.getProvCode();
		result = result * PRIME + ($provCode == null ? 43 : $provCode.hashCode());
		final Object $cityCode = this.getCityCode();
		result = result * PRIME + ($cityCode == null ? 43 : $cityCode.hashCode());
		final Object $areaCode = this.getAreaCode();
		result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
		final Object $streetCode = this.getStreetCode();
		result = result * PRIME + ($streetCode == null ? 43 : $streetCode.hashCode());
		final Object $provName = this.getProvName();
		result = result * PRIME + ($provName == null ? 43 : $provName.hashCode());
		final Object $cityName = this.getCityName();
		result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
		final Object $areaName = this.getAreaName();
		result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
		final Object $streetName = this.getStreetName();
		result = result * PRIME + ($streetName == null ? 43 : $streetName.hashCode());
		final Object $address = this.getAddress();
		result = result * PRIME + ($address == null ? 43 : $address.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists every field, including address and names, so logging this object writes the full
		// location data.
		return "MechanismAndOrgResponseDTO(id=" + this.getId() + ", regionCode=" + this.getRegionCode() + ", regionLevel=" + this.getRegionLevel() + ", orgType=" + this.getOrgType() + ", mechanismName=" + this.getMechanismName() + ", provCode=" + this.getProvCode() + ", cityCode=" + this.getCityCode() + ", areaCode=" + this.getAreaCode() + ", streetCode=" + this.getStreetCode() + ", provName=" + this.getProvName() + ", cityName=" + this.getCityName() + ", areaName=" + this.getAreaName() + ", streetName=" + this.getStreetName() + ", address=" + this.getAddress() + ")";
	}
}
