/*
 * Names the two transfer targets, an institution or a court, each with a Chinese label and an
 * order number.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

public enum TransferTypeEnum {

	/**
	 * 转办到机构
	 */
    ORG("转办到机构",1),
	/**
	 * 转办到法院
	 */
    COURT("转办到法院",2);

	private String value;

	private Integer order;

    TransferTypeEnum(String value, Integer order) {
		this.value = value;
		this.order = order;
	}

	public String getValue() {
		return value;
	}

	public Integer getOrder() {
		return order;
	}
	/**
	 * Matches the exact, case-sensitive constant name: "COURT" gives "转办到法院", while "court", null,
	 * empty or unknown names all give "".
	 */
	public static String getName(String name) {
		if (StringUtil.isEmpty(name)) {
			return "";
		}
		for (TransferTypeEnum type : TransferTypeEnum.values()) {
			if (name.equals(type.name())) {
				return type.getValue();
			}
		}
		return "";
	}
}
