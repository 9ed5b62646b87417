/*
 * Carries one row of court-transfer case statistics between the service layer and API responses:
 * area, case type and dispute type, each as a code and name pair, plus a total and a success
 * count. Setters fill the fields and getters read them. equals, hashCode and toString all read
 * through those getters, so they agree with each other. Equality is by value over all eight fields
 * with nulls allowed, and canEqual lets subclasses keep equals symmetric.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Names this type in the generated Swagger API documentation, and each ApiModelProperty note below
 * becomes that field's description there.
 */
@ApiModel("法院转办案件信息")
public class CourtTransferStatisticsDTO implements Serializable {

    @ApiModelProperty(notes = "区级区划代码")
    private String areaCode;

    @ApiModelProperty(notes = "区级区划")
    private String areaName;

    @ApiModelProperty(notes = "案件类型代码")
    private String caseTypeCode;

    @ApiModelProperty(notes = "案件类型名称")
    private String caseTypeName;

    @ApiModelProperty(notes = "案由代码")
    private String disputeTypeCode;

    @ApiModelProperty(notes = "案由名称")
    private String disputeTypeName;

    /**
     * Boxed Integer, so an unset count stays null, and equals and hashCode treat null as different
     * from zero.
     */
    @ApiModelProperty(notes = "总数量")
    private Integer totalCount;

    /**
     * Also boxed and nullable, and this class enforces no relation between it and totalCount.
     */
    @ApiModelProperty(notes = "办理成功数量")
    private Integer successCount;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCaseTypeCode() {
        return caseTypeCode;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public String getDisputeTypeCode() {
        return disputeTypeCode;
    }

    public String getDisputeTypeName() {
        return disputeTypeName;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getSuccessCount() {
        return successCount;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setCaseTypeCode(String caseTypeCode) {
        this.caseTypeCode = caseTypeCode;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public void setDisputeTypeCode(String disputeTypeCode) {
        this.disputeTypeCode = disputeTypeCode;
    }

    public void setDisputeTypeName(String disputeTypeName) {
        this.disputeTypeName = disputeTypeName;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setSuccessCount(Integer successCount) {
        this.successCount = successCount;
    }

    /**
     * Compares the eight fields in declaration order and returns false at the first mismatch; null
     * on both sides counts as a match, so two freshly constructed instances are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CourtTransferStatisticsDTO)) return false;
        final CourtTransferStatisticsDTO other = (CourtTransferStatisticsDTO) o;
        // Asks the other object whether it accepts this one, so a subclass that narrows canEqual
        // makes both a.equals(b) and b.equals(a) false instead of only one of them.
        if (!other.canEqual((Object) this)) return false;
        final Object this$areaCode = this.getAreaCode();
        final Object other$areaCode = other.getAreaCode();
        // Null-safe check: null matches only null, otherwise String.equals decides; every field
        // below repeats this pattern.
        if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$caseTypeCode = this.getCaseTypeCode();
        final Object other$caseTypeCode = other.getCaseTypeCode();
        if (this$caseTypeCode == null ? other$caseTypeCode != null : !this$caseTypeCode.equals(other$caseTypeCode))
            return false;
        final Object this$caseTypeName = this.getCaseTypeName();
        final Object other$caseTypeName = other.getCaseTypeName();
        if (this$caseTypeName == null ? other$caseTypeName != null : !this$caseTypeName.equals(other$caseTypeName))
            return false;
        final Object this$disputeTypeCode = this.getDisputeTypeCode();
        final Object other$disputeTypeCode = other.getDisputeTypeCode();
        if (this$disputeTypeCode == null ? other$disputeTypeCode != null : !this$disputeTypeCode.equals(other$disputeTypeCode))
            return false;
        final Object this$disputeTypeName = this.getDisputeTypeName();
        final Object other$disputeTypeName = other.getDisputeTypeName();
        if (this$disputeTypeName == null ? other$disputeTypeName != null : !this$disputeTypeName.equals(other$disputeTypeName))
            return false;
        final Object this$totalCount = this.getTotalCount();
        final Object other$totalCount = other.getTotalCount();
        // Integer.equals compares values, so two separately boxed counts of 500 are equal even
        // where == on them could be false.
        if (this$totalCount == null ? other$totalCount != null : !this$totalCount.equals(other$totalCount))
            return false;
        final Object this$successCount = this.getSuccessCount();
        final Object other$successCount = other.getSuccessCount();
        if (this$successCount == null ? other$successCount != null : !this$successCount.equals(other$successCount))
            return false;
        return true;
    }

    /**
     * Hook for symmetric equality; a subclass that adds its own fields should override it to
     * accept only its own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof CourtTransferStatisticsDTO;
    }

    /**
     * Folds in the same eight fields that equals compares, so equal objects always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $areaCode = this.getAreaCode();
        // Each step multiplies by 59 and adds the field's hash, or 43 for null; with all fields
        // null the result runs 1, 102, 6061, 357642 after three fields, and later steps wrap
        // around silently in int arithmetic.
        result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $caseTypeCode = this.getCaseTypeCode();
        result = result * PRIME + ($caseTypeCode == null ? 43 : $caseTypeCode.hashCode());
        final Object $caseTypeName = this.getCaseTypeName();
        result = result * PRIME + ($caseTypeName == null ? 43 : $caseTypeName.hashCode());
        final Object $disputeTypeCode = this.getDisputeTypeCode();
        result = result * PRIME + ($disputeTypeCode == null ? 43 : $disputeTypeCode.hashCode());
        final Object $disputeTypeName = this.getDisputeTypeName();
        result = result * PRIME + ($disputeTypeName == null ? 43 : $disputeTypeName.hashCode());
        final Object $totalCount = this.getTotalCount();
        result = result * PRIME + ($totalCount == null ? 43 : $totalCount.hashCode());
        final Object $successCount = this.getSuccessCount();
        result = result * PRIME + ($successCount == null ? 43 : $successCount.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, and a null field appears as the text null instead
        // of throwing.
        return "CourtTransferStatisticsDTO(areaCode=" + this.getAreaCode() + ", areaName=" + this.getAreaName() + ", caseTypeCode=" + this.getCaseTypeCode() + ", caseTypeName=" + this.getCaseTypeName() + ", disputeTypeCode=" + this.getDisputeTypeCode() + ", disputeTypeName=" + this.getDisputeTypeName() + ", totalCount=" + this.getTotalCount() + ", successCount=" + this.getSuccessCount() + ")";
    }
}
