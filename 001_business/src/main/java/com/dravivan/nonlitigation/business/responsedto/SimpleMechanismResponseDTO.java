/*
 * A minimal id-and-name pair with value semantics. equals compares id first and then
 * mechanismName, treating two nulls as equal, and hashCode mixes the same two fields so equal
 * instances hash alike.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 简单机构信息类
 *
 */
@ApiModel(description = "简单机构信息")
public class SimpleMechanismResponseDTO implements Serializable {

    /**
     * A boxed Long, so an unset id stays null. Ids are compared with Long.equals, so two distinct
     * Long objects holding the same number are equal.
     */
    @ApiModelProperty(notes = "机构ID")
    private Long id;

    @ApiModelProperty(notes = "机构名")
    private String mechanismName;

    public Long getId() {
        return id;
    }

    public String getMechanismName() {
        return mechanismName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMechanismName(String mechanismName) {
        this.mechanismName = mechanismName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SimpleMechanismResponseDTO)) {
            return false;
        }
        SimpleMechanismResponseDTO other = (SimpleMechanismResponseDTO) o;
        // The check runs on the other object, so a subclass that tightens canEqual rejects the
        // pair whichever side equals is called on.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$id = this.getId();
        Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        Object this$mechanismName = this.getMechanismName();
        Object other$mechanismName = other.getMechanismName();
        if (this$mechanismName == null ? other$mechanismName != null : !this$mechanismName.equals(other$mechanismName)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof SimpleMechanismResponseDTO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        // Each null field adds 43 in place of a hash, so with both fields null the result is
        // (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $mechanismName = this.getMechanismName();
        result = result * PRIME + ($mechanismName == null ? 43 : $mechanismName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SimpleMechanismResponseDTO(id=" + this.getId() + ", mechanismName=" + this.getMechanismName() + ")";
    }
}
