/*
 * Holds one row of arbitration figures for a province and city, with each field mapped to a
 * database column through JPA @Column. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;

import lombok.Data;

@SuppressWarnings("serial")
@Data
public class ArbitrationStatistics extends BaseObject {

	@Column(name = "prov_code")
	private String provCode;

	@Column(name = "city_code")
	private String cityCode;

	@Column(name = "prov_name")
	private String provName;

	@Column(name = "city_name")
	private String cityName;

	@Column(name = "arbitration_name")
	private String arbitrationName;

	/**
	 * Registration time, year and month are kept as strings, so they compare as text rather than
	 * as dates or numbers.
	 */
	@Column(name = "register_time")
	private String registerTime;

	@Column(name = "actual_year")
	private String actualYear;

	@Column(name = "actual_month")
	private String actualMonth;

	/**
	 * Civil and commercial case counts and target amounts each come as a plain column and a _month
	 * column. Long wrappers let an absent value stay null instead of zero.
	 */
	@Column(name = "accept_case_civil")
	private Long acceptCaseCivil;

	@Column(name = "accept_case_civil_month")
	private Long acceptCaseCivilMonth;

	@Column(name = "accept_case_commercial")
	private Long acceptCaseCommercial;

	@Column(name = "accept_case_commercial_month")
	private Long acceptCaseCommercialMonth;

	@Column(name = "target_amount_civil")
	private Long targetAmountCivil;

	@Column(name = "target_amount_civil_month")
	private Long targetAmountCivilMonth;

	@Column(name = "target_amount_commercial")
	private Long targetAmountCommercial;

	@Column(name = "target_amount_commercial_month")
	private Long targetAmountCommercialMonth;

}
