/*
 * Represents one node of a mechanism tree for a response, carrying its id, a parentId reference,
 * display data and a list of child nodes of the same type. Nodes are linked only through
 * childMechanisms, so a whole subtree is reached from its root; parentId is a plain value and
 * nothing here checks it against the actual parent. equals, hashCode and toString include the
 * child list, so each of them walks the entire subtree below the node.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;


@ApiModel(description = "MechanismTreeResponseDTO")
public class MechanismTreeResponseDTO implements Serializable {
    @ApiModelProperty(value = "主键")
    private Long id;
    @ApiModelProperty(value = "父节点")
    private Long parentId;
    @ApiModelProperty(value = "机构名称")
    private String mechanismName;
    @ApiModelProperty(value = "是否启用、有效")
    private String enabled;
    /**
     * Defaults to 0 on construction, so a freshly built node reports 0 unless setIsUse is called;
     * setIsUse can still store null.
     */
    @ApiModelProperty(value = "标记")
    private Integer isUse = 0;
    /**
     * Package-private and null by default, so a leaf may have either a null or an empty list, and
     * callers iterating it must handle both cases.
     */
    ArrayList<MechanismTreeResponseDTO> childMechanisms;

    public Long getId() {
        return id;
    }

    public Long getParentId() {
        return parentId;
    }

    public String getMechanismName() {
        return mechanismName;
    }

    public String getEnabled() {
        return enabled;
    }

    public Integer getIsUse() {
        return isUse;
    }

    public ArrayList<MechanismTreeResponseDTO> getChildMechanisms() {
        return childMechanisms;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setParentId(final Long parentId) {
        this.parentId = parentId;
    }

    public void setMechanismName(final String mechanismName) {
        this.mechanismName = mechanismName;
    }

    public void setEnabled(final String enabled) {
        this.enabled = enabled;
    }

    public void setIsUse(final Integer isUse) {
        this.isUse = isUse;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible through this
     * node.
     */
    public void setChildMechanisms(final ArrayList<MechanismTreeResponseDTO> childMechanisms) {
        this.childMechanisms = childMechanisms;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MechanismTreeResponseDTO)) return false;
        final MechanismTreeResponseDTO other = (MechanismTreeResponseDTO) o;
        // The canEqual check on the other side keeps equals symmetric for subclasses that narrow
        // what they accept.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
        final Object this$mechanismName = this.getMechanismName();
        final Object other$mechanismName = other.getMechanismName();
        if (this$mechanismName == null ? other$mechanismName != null : !this$mechanismName.equals(other$mechanismName))
            return false;
        final Object this$enabled = this.getEnabled();
        final Object other$enabled = other.getEnabled();
        if (this$enabled == null ? other$enabled != null : !this$enabled.equals(other$enabled)) return false;
        final Object this$isUse = this.getIsUse();
        final Object other$isUse = other.getIsUse();
        if (this$isUse == null ? other$isUse != null : !this$isUse.equals(other$isUse)) return false;
        // Comparing the child lists calls equals on every child in order, so two nodes are equal
        // only if their entire subtrees match node by node, including order.
        final Object this$childMechanisms = this.getChildMechanisms();
        final Object other$childMechanisms = other.getChildMechanisms();
        // Recursion through children assumes the structure is a tree: a node that appears among
        // its own descendants would recurse without end here, in hashCode and in toString.
        if (this$childMechanisms == null ? other$childMechanisms != null : !this$childMechanisms.equals(other$childMechanisms))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof MechanismTreeResponseDTO;
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields as equals with multiplier 59 and 43 for nulls; the child list
        // hash folds in each child's hash recursively, and int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $mechanismName = this.getMechanismName();
        result = result * PRIME + ($mechanismName == null ? 43 : $mechanismName.hashCode());
        final Object $enabled = this.getEnabled();
        result = result * PRIME + ($enabled == null ? 43 : $enabled.hashCode());
        final Object $isUse = this.getIsUse();
        result = result * PRIME + ($isUse == null ? 43 : $isUse.hashCode());
        final Object $childMechanisms = this.getChildMechanisms();
        result = result * PRIME + ($childMechanisms == null ? 43 : $childMechanisms.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints children through the list's toString, which calls each child's toString, so the
        // output nests the whole subtree and grows with its size.
        return "MechanismTreeResponseDTO(id=" + this.getId() + ", parentId=" + this.getParentId() + ", mechanismName=" + this.getMechanismName() + ", enabled=" + this.getEnabled() + ", isUse=" + this.getIsUse() + ", childMechanisms=" + this.getChildMechanisms() + ")";
    }
}
