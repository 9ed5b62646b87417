package com.dravivan.nonlitigation.business.common.enums;

/**
 * 菜单类型。The constant name is stored as the menu's menuType and decides which cases a case
 * list or statistic built for that menu covers.
 */
public enum MenuTypeEnum {

	/** 案件分派：按用户所属司法行政机构（分派岗）筛选 */
	CASE_ASSIGN("案件分派"),

	/** 案件办理：按用户所属服务机构筛选 */
	CASE_DEAL("案件办理"),

	/** 案件登记：按登记机构筛选 */
	CASE_REGISTER("案件登记"),

	/** 案件查询：按办理进度筛选 */
	CASE_SELECT("案件查询");

	private String value;

	MenuTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
