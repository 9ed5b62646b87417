package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * 纠纷类型（案由）. The constant name is stored as the case's disputeTypeCode and the label as its
 * disputeTypeDesc. The order is the two-digit dispute category sent to the people-mediation
 * platform (zero-padded, so 5 is sent as "05"). The third value is the ODR code: it is the name of
 * the matching OdrDisputeTypeEnum constant, and both enums carry the same label.
 */
public enum DisputeTypeEnum {

	MARRIAGE_FAMILY("婚姻家庭纠纷", 1, "MARRIAGE_FAMILY"),// 婚姻家庭纠纷

	NEIGHBORHOOD("邻里纠纷", 2, "NEIGHBORHOOD"),// 邻里纠纷

	HOUSE_HOMESTEAD("房屋宅基地纠纷", 3, "HOUSE_HOMESTEAD"),// 房屋宅基地纠纷

	CONTRACT("合同纠纷", 4, "CONTRACT"),// 合同纠纷

	PRODUCTION_OPERATION("生产经营纠纷", 5, "PRODUCTION_OPERATION"),// 生产经营纠纷

	DAMAGE_COMPENSATION("损害赔偿纠纷", 6, "DAMAGE_COMPENSATION"),// 损害赔偿纠纷

	FOREST_LAND("山林土地纠纷", 7, "FOREST_LAND"),// 山林土地纠纷

	LAND_EXPROPRIATION("征地拆迁纠纷", 8, "LAND_EXPROPRIATION"),// 征地拆迁纠纷

	ENVIRONMENTAL_POLLUTION("环境污染纠纷", 9, "ENVIRONMENTAL_POLLUTION"),// 环境污染纠纷

	LABOR("劳动争议纠纷", 10, "LABOR"),// 劳动争议纠纷

	MEDICAL("医疗纠纷", 11, "MEDICAL"),// 医疗纠纷

	PROPERTY_MANAGEMENT("物业纠纷", 12, "PROPERTY_MANAGEMENT"),// 物业纠纷

	TRAFFIC_ACCIDENT("道路交通事故纠纷", 13, "TRAFFIC_ACCIDENT"),// 道路交通事故纠纷

	CONSUMPTION("消费纠纷", 14, "CONSUMPTION"),// 消费纠纷

	VILLAGE_AFFAIRS("村务管理纠纷", 15, "VILLAGE_AFFAIRS"),// 村务管理纠纷

	FINANCIAL_LOAN("借贷纠纷", 16, "FINANCIAL_LOAN"),// 借贷纠纷

	OTHER("其他纠纷", 99, "OTHER");// 其他纠纷

	private String value;

	private Integer order;

	private String odrCode;

	DisputeTypeEnum(String value, Integer order, String odrCode) {
		this.value = value;
		this.order = order;
		this.odrCode = odrCode;
	}

	public String getValue() {
		return value;
	}

	public Integer getOrder() {
		return order;
	}

	public String getOdrCode() {
		return odrCode;
	}

	/**
	 * Gives the label for an exact constant name; empty or unknown input gives an empty string.
	 */
	public static String getName(String name) {
		if (StringUtil.isEmpty(name)) {
			return "";
		}
		for (DisputeTypeEnum disputeType : DisputeTypeEnum.values()) {
			if (name.equals(disputeType.name())) {
				return disputeType.getValue();
			}
		}
		return "";
	}

	/**
	 * Matches the constant name exactly; empty or unknown input gives null.
	 */
	public static DisputeTypeEnum getDisputeTypeEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (DisputeTypeEnum disputeType : DisputeTypeEnum.values()) {
			if (name.equals(disputeType.name())) {
				return disputeType;
			}
		}
		return null;
	}

}
