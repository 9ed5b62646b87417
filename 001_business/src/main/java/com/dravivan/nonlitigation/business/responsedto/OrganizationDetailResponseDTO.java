/*
 * Describes one organization for an API response: its type and code, and its region at province,
 * city, area and street level as both codes and names. It also holds a street address, service and
 * expertise categories, contact numbers, a remark and a completion figure. Every field is a plain
 * value with a getter and a setter and no validation, so codes and their matching names stay in
 * step only if whoever fills the object keeps them so. equals, hashCode and toString all walk the
 * same 24 fields in declaration order, so any change to the field list has to be made in all
 * three.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 机构详情
 *
 */
@ApiModel(value = "机构详情返回对象")
public class OrganizationDetailResponseDTO implements Serializable {

    /**
     * regionCode and regionLevel are stored apart from the four per-level codes below. Nothing
     * here derives one from the other or checks that they agree.
     */
    @ApiModelProperty(notes = "区域code")
    private String regionCode;

    @ApiModelProperty(notes = "区域级别")
    private String regionLevel;

    /**
     * orgType holds a code and orgTypeName further down holds its name. The two are set through
     * separate setters and are never checked against each other.
     */
    @ApiModelProperty(notes = "机构类型")
    private String orgType;

    /**
     * No field acts as a key: two objects with the same orgCode but any other difference are
     * unequal.
     */
    @ApiModelProperty(notes = "机构code")
    private String orgCode;

    @ApiModelProperty(notes = "机构名称")
    private String orgName;

    /**
     * The four level codes run from province down to street, and each pairs with a name field
     * further down. Any of them may be null, and equals treats a null code as matching only
     * another null.
     */
    @ApiModelProperty(notes = "省code")
    private String provCode;

    @ApiModelProperty(notes = "市code")
    private String cityCode;

    @ApiModelProperty(notes = "区code")
    private String areaCode;

    @ApiModelProperty(notes = "街道code")
    private String streetCode;

    /**
     * Names mirror the codes above one for one but are compared separately, so two objects with
     * the same codes and differently spelled names are unequal.
     */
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
     * serviceType and serviceTypeName are each a single String; this class does no parsing or
     * splitting of them.
     */
    @ApiModelProperty(notes = "服务类型")
    private String serviceType;

    @ApiModelProperty(notes = "服务类型名称")
    private String serviceTypeName;

    /**
     * The same code-and-name pairing as serviceType; both are compared and hashed separately.
     */
    @ApiModelProperty(notes = "擅长领域")
    private String areasExpertise;

    @ApiModelProperty(notes = "擅长领域")
    private String areasExpertiseName;

    /**
     * Phone values are plain strings with no format check, and they appear in toString output
     * along with every other field.
     */
    @ApiModelProperty(notes = "座机")
    private String telephone;

    @ApiModelProperty(notes = "承办人")
    private String contractor;

    /**
     * Independent of telephone; either may be set without the other, and both take part in
     * equality.
     */
    @ApiModelProperty(notes = "承办人手机号")
    private String contractorPhone;

    /**
     * Free text, but still part of equals and hashCode, so two otherwise identical organizations
     * with different remarks are unequal.
     */
    @ApiModelProperty(notes = "remark")
    private String remark;

    @ApiModelProperty(notes = "orgTypeName")
    private String orgTypeName;

    /**
     * Integer rather than int, so null (not set) stays distinct from 0 in equals and prints as
     * null in toString. No range is enforced on it.
     */
    @ApiModelProperty(notes = "percentComplete")
    private Integer percentComplete;

    /**
     * Getters return the stored references directly and are what equals, hashCode and toString
     * read, so a subclass that overrides a getter changes all three.
     */
    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionLevel() {
        return regionLevel;
    }

    public String getOrgType() {
        return orgType;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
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

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getAreasExpertise() {
        return areasExpertise;
    }

    public String getAreasExpertiseName() {
        return areasExpertiseName;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getContractor() {
        return contractor;
    }

    public String getContractorPhone() {
        return contractorPhone;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrgTypeName() {
        return orgTypeName;
    }

    public Integer getPercentComplete() {
        return percentComplete;
    }

    /**
     * Setters assign without validation or trimming. Empty strings and null are stored as given
     * and count as different values in equals.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setServiceTypeName(String serviceTypeName) {
        this.serviceTypeName = serviceTypeName;
    }

    public void setAreasExpertise(String areasExpertise) {
        this.areasExpertise = areasExpertise;
    }

    public void setAreasExpertiseName(String areasExpertiseName) {
        this.areasExpertiseName = areasExpertiseName;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setContractor(String contractor) {
        this.contractor = contractor;
    }

    public void setContractorPhone(String contractorPhone) {
        this.contractorPhone = contractorPhone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setOrgTypeName(String orgTypeName) {
        this.orgTypeName = orgTypeName;
    }

    public void setPercentComplete(Integer percentComplete) {
        this.percentComplete = percentComplete;
    }

    /**
     * Returns false at the first field that differs, checking fields in declaration order from
     * regionCode to percentComplete.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, which also skips the 24 field comparisons.
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check.
        if (!(o instanceof OrganizationDetailResponseDTO)) {
            return false;
        }
        OrganizationDetailResponseDTO other = (OrganizationDetailResponseDTO) o;
        // The other object's canEqual is consulted, not this one's. If a subclass overrides
        // canEqual to demand its own type, comparing a base instance with it fails from both
        // directions, so equals stays symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$regionCode = this.getRegionCode();
        Object other$regionCode = other.getRegionCode();
        // The null-safe pattern used for every field: two nulls match, a single null is a
        // mismatch, and otherwise String.equals decides, which is case-sensitive.
        if (this$regionCode == null ? other$regionCode != null : !this$regionCode.equals(other$regionCode)) {
            return false;
        }
        Object this$regionLevel = this.getRegionLevel();
        Object other$regionLevel = other.getRegionLevel();
        if (this$regionLevel == null ? other$regionLevel != null : !this$regionLevel.equals(other$regionLevel)) {
            return false;
        }
        Object this$orgType = this.getOrgType();
        Object other$orgType = other.getOrgType();
        if (this$orgType == null ? other$orgType != null : !this$orgType.equals(other$orgType)) {
            return false;
        }
        Object this$orgCode = this.getOrgCode();
        Object other$orgCode = other.getOrgCode();
        if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) {
            return false;
        }
        Object this$orgName = this.getOrgName();
        Object other$orgName = other.getOrgName();
        if (this$orgName == null ? other$orgName != null : !this$orgName.equals(other$orgName)) {
            return false;
        }
        Object this$provCode = this.getProvCode();
        Object other$provCode = other.getProvCode();
        if (this$provCode == null ? other$provCode != null : !this$provCode.equals(other$provCode)) {
            return false;
        }
        Object this$cityCode = this.getCityCode();
        Object other$cityCode = other.getCityCode();
        if (this$cityCode == null ? other$cityCode != null : !this$cityCode.equals(other$cityCode)) {
            return false;
        }
        Object this$areaCode = this.getAreaCode();
        Object other$areaCode = other.getAreaCode();
        if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) {
            return false;
        }
        Object this$streetCode = this.getStreetCode();
        Object other$streetCode = other.getStreetCode();
        if (this$streetCode == null ? other$streetCode != null : !this$streetCode.equals(other$streetCode)) {
            return false;
        }
        Object this$provName = this.getProvName();
        Object other$provName = other.getProvName();
        if (this$provName == null ? other$provName != null : !this$provName.equals(other$provName)) {
            return false;
        }
        Object this$cityName = this.getCityName();
        Object other$cityName = other.getCityName();
        if (this$cityName == null ? other$cityName != null : !this$cityName.equals(other$cityName)) {
            return false;
        }
        Object this$areaName = this.getAreaName();
        Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) {
            return false;
        }
        Object this$streetName = this.getStreetName();
        Object other$streetName = other.getStreetName();
        if (this$streetName == null ? other$streetName != null : !this$streetName.equals(other$streetName)) {
            return false;
        }
        Object this$address = this.getAddress();
        Object other$address = other.getAddress();
        if (this$address == null ? other$address != null : !this$address.equals(other$address)) {
            return false;
        }
        Object this$serviceType = this.getServiceType();
        Object other$serviceType = other.getServiceType();
        if (this$serviceType == null ? other$serviceType != null : !this$serviceType.equals(other$serviceType)) {
            return false;
        }
        Object this$serviceTypeName = this.getServiceTypeName();
        Object other$serviceTypeName = other.getServiceTypeName();
        if (this$serviceTypeName == null ? other$serviceTypeName != null : !this$serviceTypeName.equals(other$serviceTypeName)) {
            return false;
        }
        Object this$areasExpertise = this.getAreasExpertise();
        Object other$areasExpertise = other.getAreasExpertise();
        if (this$areasExpertise == null ? other$areasExpertise != null : !this$areasExpertise.equals(other$areasExpertise)) {
            return false;
        }
        Object this$areasExpertiseName = this.getAreasExpertiseName();
        Object other$areasExpertiseName = other.getAreasExpertiseName();
        if (this$areasExpertiseName == null ? other$areasExpertiseName != null : !this$areasExpertiseName.equals(other$areasExpertiseName)) {
            return false;
        }
        Object this$telephone = this.getTelephone();
        Object other$telephone = other.getTelephone();
        if (this$telephone == null ? other$telephone != null : !this$telephone.equals(other$telephone)) {
            return false;
        }
        Object this$contractor = this.getContractor();
        Object other$contractor = other.getContractor();
        if (this$contractor == null ? other$contractor != null : !this$contractor.equals(other$contractor)) {
            return false;
        }
        Object this$contractorPhone = this.getContractorPhone();
        Object other$contractorPhone = other.getContractorPhone();
        if (this$contractorPhone == null ? other$contractorPhone != null : !this$contractorPhone.equals(other$contractorPhone)) {
            return false;
        }
        Object this$remark = this.getRemark();
        Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) {
            return false;
        }
        Object this$orgTypeName = this.getOrgTypeName();
        Object other$orgTypeName = other.getOrgTypeName();
        if (this$orgTypeName == null ? other$orgTypeName != null : !this$orgTypeName.equals(other$orgTypeName)) {
            return false;
        }
        // Compared with Integer.equals, so two separately boxed values of 50 match even when they
        // are different objects.
        Object this$percentComplete = this.getPercentComplete();
        Object other$percentComplete = other.getPercentComplete();
        if (this$percentComplete == null ? other$percentComplete != null : !this$percentComplete.equals(other$percentComplete)) {
            return false;
        }
        // Reached only when all 24 comparisons matched.
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type; otherwise it
     * inherits equality with plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof OrganizationDetailResponseDTO;
    }

    /**
     * Reads exactly the fields that equals compares, so equal objects always get the same hash.
     */
    @Override
    public int hashCode() {
        // Multiplying by 59 before each addition makes field order matter: swapping the values of
        // provCode and cityCode gives a different hash even though the same strings are involved.
        int PRIME = 59;
        int result = 1;
        Object $regionCode = this.getRegionCode();
        // With regionCode null the first step gives 1*59+43 = 102. Each later field multiplies the
        // running value by 59 and adds its hash, or 43 if null. int arithmetic wraps silently on
        // overflow, and the result is still usable as a hash.
        result = result * PRIME + ($regionCode == null ? 43 : $regionCode.hashCode());
        Object $regionLevel = this.getRegionLevel();
        result = result * PRIME + ($regionLevel == null ? 43 : $regionLevel.hashCode());
        Object $orgType = this.getOrgType();
        result = result * PRIME + ($orgType == null ? 43 : $orgType.hashCode());
        Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        Object $orgName = this.getOrgName();
        result = result * PRIME + ($orgName == null ? 43 : $orgName.hashCode());
        Object $provCode = this.getProvCode();
        result = result * PRIME + ($provCode == null ? 43 : $provCode.hashCode());
        Object $cityCode = this.getCityCode();
        result = result * PRIME + ($cityCode == null ? 43 : $cityCode.hashCode());
        Object $areaCode = this.getAreaCode();
        result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
        Object $streetCode = this.getStreetCode();
        result = result * PRIME + ($streetCode == null ? 43 : $streetCode.hashCode());
        Object $provName = this.getProvName();
        result = result * PRIME + ($provName == null ? 43 : $provName.hashCode());
        Object $cityName = this.getCityName();
        result = result * PRIME + ($cityName == null ? 43 : $cityName.hashCode());
        Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        Object $streetName = this.getStreetName();
        result = result * PRIME + ($streetName == null ? 43 : $streetName.hashCode());
        Object $address = this.getAddress();
        result = result * PRIME + ($address == null ? 43 : $address.hashCode());
        Object $serviceType = this.getServiceType();
        result = result * PRIME + ($serviceType == null ? 43 : $serviceType.hashCode());
        Object $serviceTypeName = this.getServiceTypeName();
        result = result * PRIME + ($serviceTypeName == null ? 43 : $serviceTypeName.hashCode());
        Object $areasExpertise = this.getAreasExpertise();
        result = result * PRIME + ($areasExpertise == null ? 43 : $areasExpertise.hashCode());
        Object $areasExpertiseName = this.getAreasExpertiseName();
        result = result * PRIME + ($areasExpertiseName == null ? 43 : $areasExpertiseName.hashCode());
        Object $telephone = this.getTelephone();
        result = result * PRIME + ($telephone == null ? 43 : $telephone.hashCode());
        Object $contractor = this.getContractor();
        result = result * PRIME + ($contractor == null ? 43 : $contractor.hashCode());
        Object $contractorPhone = this.getContractorPhone();
        result = result * PRIME + ($contractorPhone == null ? 43 : $contractorPhone.hashCode());
        Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        Object $orgTypeName = this.getOrgTypeName();
        result = result * PRIME + ($orgTypeName == null ? 43 : $orgTypeName.hashCode());
        Object $percentComplete = this.getPercentComplete();
        // Integer.hashCode is the number itself, so a percentComplete of 7 adds exactly 7 at this
        // last step.
        result = result * PRIME + ($percentComplete == null ? 43 : $percentComplete.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text from all 24 fields in declaration order through the getters. A null
        // field prints as null, and values print as stored, including both phone fields.
        return "OrganizationDetailResponseDTO(regionCode=" + this.getRegionCode() + ", regionLevel=" + this.getRegionLevel() + ", orgType=" + this.getOrgType() + ", orgCode=" + this.getOrgCode() + ", orgName=" + this.getOrgName() + ", provCode=" + this.getProvCode() + ", cityCode=" + this.getCityCode() + ", areaCode=" + this.getAreaCode() + ", streetCode=" + this.getStreetCode() + ", provName=" + this.getProvName() + ", cityName=" + this.getCityName() + ", areaName=" + this.getAreaName() + ", streetName=" + this.getStreetName() + ", address=" + this.getAddress() + ", serviceType=" + this.getServiceType() + ", serviceTypeName=" + this.getServiceTypeName() + ", areasExpertise=" + this.getAreasExpertise() + ", areasExpertiseName=" + this.getAreasExpertiseName() + ", telephone=" + this.getTelephone() + ", contractor=" + this.getContractor() + ", contractorPhone=" + this.getContractorPhone() + ", remark=" + this.getRemark() + ", orgTypeName=" + this.getOrgTypeName() + ", percentComplete=" + this.getPercentComplete() + ")";
    }
}
