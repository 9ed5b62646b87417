package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * ODR 纠纷类型. The constant names are the ODR platform codes (DisputeTypeEnum.odrCode) and the
 * labels are the same as DisputeTypeEnum's, so a local dispute type is converted by its label.
 */
public enum OdrDisputeTypeEnum {

	MARRIAGE_FAMILY("婚姻家庭纠纷", 1),
	NEIGHBORHOOD("邻里纠纷", 2),
	HOUSE_HOMESTEAD("房屋宅基地纠纷", 3),
	CONTRACT("合同纠纷", 4),
	PRODUCTION_OPERATION("生产经营纠纷", 5),
	DAMAGE_COMPENSATION("损害赔偿纠纷", 6),
	FOREST_LAND("山林土地纠纷", 7),
	LAND_EXPROPRIATION("征地拆迁纠纷", 8),
	ENVIRONMENTAL_POLLUTION("环境污染纠纷", 9),
	LABOR("劳动争议纠纷", 10),
	MEDICAL("医疗纠纷", 11),
	PROPERTY_MANAGEMENT("物业纠纷", 12),
	TRAFFIC_ACCIDENT("道路交通事故纠纷", 13),
	CONSUMPTION("消费纠纷", 14),
	VILLAGE_AFFAIRS("村务管理纠纷", 15),
	FINANCIAL_LOAN("借贷纠纷", 16),
	OTHER("其他纠纷", 99);

	private String value;

	private Integer order;

	private OdrDisputeTypeEnum(String value, Integer order) {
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
	 * Looks up by Chinese label such as "合同纠纷", not by constant name. Null, empty or unknown
	 * input returns null.
	 */
	public static OdrDisputeTypeEnum getDisputeTypeEnum(String name) {
		if (StringUtil.isEmpty(name)) {
			return null;
		}
		for (OdrDisputeTypeEnum disputeType : OdrDisputeTypeEnum.values()) {
			if (name.equals(disputeType.value)) {
				return disputeType;
			}
		}
		return null;
	}

}
