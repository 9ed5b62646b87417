/*
 * Describes one menu entry returned for a user: id and parent id, name, path, level, an alias,
 * ordering numbers and two flags, each documented for Swagger through @ApiModelProperty. An entry
 * refers to its parent only by parentId and has no child list, so any tree has to be built by the
 * caller from a flat list of these objects. The setters accept any value, including null. equals,
 * hashCode and toString each process all ten fields in declaration order.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 用户菜单信息
 */
@ApiModel(description = "用户菜单")
public class UserMenuInfoResponseDTO implements Serializable {

	@ApiModelProperty(notes = "菜单id")
	private Long id;

	/**
	 * Only the parent's id is held, not a reference to the parent, so serializing a list of menus
	 * never recurses through a hierarchy.
	 */
	@ApiModelProperty(notes = "父级菜单id")
	private Long parentId;

	@ApiModelProperty(notes = "菜单名称")
	private String menuName;

	@ApiModelProperty(notes = "菜单路径")
	private String menuUrl;

	/**
	 * Nothing here ties menuLevel to the depth implied by parentId; both are stored as set.
	 */
	@ApiModelProperty(notes = "菜单层级")
	private Integer menuLevel;

	@ApiModelProperty(notes = "菜单别名")
	private String menuNameAuthor;

	@ApiModelProperty(notes = "菜单排序")
	private Integer menuOrderNo;

	/**
	 * indexOrder and indexFlag are independent Integers; no code here requires indexOrder to be
	 * set when indexFlag is.
	 */
	@ApiModelProperty(notes = "首页优先级")
	private Integer indexOrder;

	@ApiModelProperty(notes = "首页标识")
	private Integer indexFlag;

	/**
	 * The 0/1 meaning exists only in the annotation text; setIsMain stores any Integer, including
	 * null or other numbers.
	 */
	@ApiModelProperty("是否是核心模块  0 否 1 是")
	private Integer isMain;

	public Long getId() {
		return id;
	}

	public Long getParentId() {
		return parentId;
	}

	public String getMenuName() {
		return menuName;
	}

	public String getMenuUrl() {
		return menuUrl;
	}

	public Integer getMenuLevel() {
		return menuLevel;
	}

	public String getMenuNameAuthor() {
		return menuNameAuthor;
	}

	public Integer getMenuOrderNo() {
		return menuOrderNo;
	}

	public Integer getIndexOrder() {
		return indexOrder;
	}

	public Integer getIndexFlag() {
		return indexFlag;
	}

	public Integer getIsMain() {
		return isMain;
	}

	/**
	 * Other entries point at this value through parentId, so changing it after a list is built
	 * leaves those children pointing at the old id.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setParentId(Long parentId) {
		this.parentId = parentId;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public void setMenuUrl(String menuUrl) {
		this.menuUrl = menuUrl;
	}

	public void setMenuLevel(Integer menuLevel) {
		this.menuLevel = menuLevel;
	}

	public void setMenuNameAuthor(String menuNameAuthor) {
		this.menuNameAuthor = menuNameAuthor;
	}

	public void setMenuOrderNo(Integer menuOrderNo) {
		this.menuOrderNo = menuOrderNo;
	}

	public void setIndexOrder(Integer indexOrder) {
		this.indexOrder = indexOrder;
	}

	public void setIndexFlag(Integer indexFlag) {
		this.indexFlag = indexFlag;
	}

	public void setIsMain(Integer isMain) {
		this.isMain = isMain;
	}

	@Override
	public boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof UserMenuInfoResponseDTO)) {
			return false;
		}
		UserMenuInfoResponseDTO other = (UserMenuInfoResponseDTO) o;
		// The other object's canEqual is consulted, so a subclass that narrows it cannot be equal
		// to this object from either side.
		if (!other.canEqual(this)) {
			return false;
		}
		Object this$id = getId();
		Object other$id = other.getId();
		// Ids are compared with Long.equals, that is by value, so equal ids held in different
		// boxed instances still match.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
			return false;
		}
		Object this$parentId = getParentId();
		Object other$parentId = other.getParentId();
		if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) {
			return false;
		}
		Object this$menuName = getMenuName();
		Object other$menuName = other.getMenuName();
		if (this$menuName == null ? other$menuName != null : !this$menuName.equals(other$menuName)) {
			return false;
		}
		Object this$menuUrl = getMenuUrl();
		Object other$menuUrl = other.getMenuUrl();
		if (this$menuUrl == null ? other$menuUrl != null : !this$menuUrl.equals(other$menuUrl)) {
			return false;
		}
		Object this$menuLevel = getMenuLevel();
		Object other$menuLevel = other.getMenuLevel();
		if (this$menuLevel == null ? other$menuLevel != null : !this$menuLevel.equals(other$menuLevel)) {
			return false;
		}
		Object this$menuNameAuthor = getMenuNameAuthor();
		Object other$menuNameAuthor = other.getMenuNameAuthor();
		if (this$menuNameAuthor == null ? other$menuNameAuthor != null
				: !this$menuNameAuthor.equals(other$menuNameAuthor)) {
			return false;
		}
		Object this$menuOrderNo = getMenuOrderNo();
		Object other$menuOrderNo = other.getMenuOrderNo();
		if (this$menuOrderNo == null ? other$menuOrderNo != null : !this$menuOrderNo.equals(other$menuOrderNo)) {
			return false;
		}
		Object this$indexOrder = getIndexOrder();
		Object other$indexOrder = other.getIndexOrder();
		if (this$indexOrder == null ? other$indexOrder != null : !this$indexOrder.equals(other$indexOrder)) {
			return false;
		}
		Object this$indexFlag = getIndexFlag();
		Object other$indexFlag = other.getIndexFlag();
		if (this$indexFlag == null ? other$indexFlag != null : !this$indexFlag.equals(other$indexFlag)) {
			return false;
		}
		Object this$isMain = getIsMain();
		Object other$isMain = other.getIsMain();
		if (this$isMain == null ? other$isMain != null : !this$isMain.equals(other$isMain)) {
			return false;
		}
		return true;
	}

	protected boolean canEqual(Object other) {
		return other instanceof UserMenuInfoResponseDTO;
	}

	@Override
	public int hashCode() {
		// The running value is result*59 plus each field's hash, with 43 for null, over ten
		// fields. With all fields null it is already 1,244,954,382 after five fields, so the sixth
		// multiplication wraps around under Java int arithmetic and still gives a deterministic
		// hash.
		int PRIME = 59;
		int result = 1;
		Object $id = getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		Object $parentId = getParentId();
		result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
		Object $menuName = getMenuName();
		result = result * PRIME + ($menuName == null ? 43 : $menuName.hashCode());
		Object $menuUrl = getMenuUrl();
		result = result * PRIME + ($menuUrl == null ? 43 : $menuUrl.hashCode());
		Object $menuLevel = getMenuLevel();
		result = result * PRIME + ($menuLevel == null ? 43 : $menuLevel.hashCode());
		Object $menuNameAuthor = getMenuNameAuthor();
		// The alias also feeds the hash and equals, so two entries that differ only in
		// menuNameAuthor count as different.
		result = result * PRIME + ($menuNameAuthor == null ? 43 : $menuNameAuthor.hashCode());
		Object $menuOrderNo = getMenuOrderNo();
		result = result * PRIME + ($menuOrderNo == null ? 43 : $menuOrderNo.hashCode());
		Object $indexOrder = getIndexOrder();
		result = result * PRIME + ($indexOrder == null ? 43 : $indexOrder.hashCode());
		Object $indexFlag = getIndexFlag();
		result = result * PRIME + ($indexFlag == null ? 43 : $indexFlag.hashCode());
		Object $isMain = getIsMain();
		result = result * PRIME + ($isMain == null ? 43 : $isMain.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Lists all ten fields, with null shown as null, so each entry in a logged list expands to
		// all ten values.
		return "UserMenuInfoResponseDTO(id=" + getId() + ", parentId=" + getParentId() + ", menuName=" + getMenuName()
				+ ", menuUrl=" + getMenuUrl() + ", menuLevel=" + getMenuLevel() + ", menuNameAuthor="
				+ getMenuNameAuthor() + ", menuOrderNo=" + getMenuOrderNo() + ", indexOrder=" + getIndexOrder()
				+ ", indexFlag=" + getIndexFlag() + ", isMain=" + getIsMain() + ")";
	}

}
