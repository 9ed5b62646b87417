package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 机构受理统计：查询时每行为一个机构的一种机构类型（type 为 OrgTypeEnum 名称）及数量，
 * 汇总后按机构编码合并，count 为合计，dataList 为各类型明细。
 */
@Data
public class StatisticOrganization implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 机构编码
     */
    private String code;

    /**
     * 机构名称
     */
    private String name;

    /**
     * 机构类型（OrgTypeEnum）
     */
    private String type;

    /**
     * 数量
     */
    private Integer count;

    /**
     * 各类型明细
     */
    private List<StatisticCommon> dataList;

}
