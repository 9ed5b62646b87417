/*
 * Date range and case-type filter for statistics queries. It is cloneable so that a second query
 * can run on an altered copy.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * clone() gives a shallow copy; the service moves its dates back one year for the
 * year-on-year comparison.
 */
@Data
@ApiModel(value = "统计查询条件")
public class StatisticRequestDTO implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "开始日期(yyyy-MM-dd)")
    private String startDate;

    @ApiModelProperty(notes = "结束日期(yyyy-MM-dd)")
    private String endDate;

    @ApiModelProperty(notes = "案件类型code")
    private String caseType;

    /**
     * All three fields are Strings, which are immutable. Setting a new startDate or endDate on the
     * copy therefore leaves the original's values unchanged.
     */
    @Override
    public StatisticRequestDTO clone() {
        try {
            return (StatisticRequestDTO) super.clone();
        } catch (CloneNotSupportedException e) {
            // This is unreachable while the class implements Cloneable. Wrapping the exception
            // keeps clone free of a checked exception for callers.
            throw new IllegalStateException(e);
        }
    }
}
