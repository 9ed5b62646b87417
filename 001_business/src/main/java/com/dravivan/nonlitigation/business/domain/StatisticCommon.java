/*
 * Carries one aggregated count row; it maps no table, and Lombok @Data supplies the accessors.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 统计查询结果：按编码（案件来源、案件类型、纠纷类型、机构类型等）汇总的数量。
 */
@Data
public class StatisticCommon implements Serializable {

    /**
     * A fixed serial version keeps serialization stable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 编码
     */
    private String code;

    /**
     * 名称
     */
    private String name;

    /**
     * 数量
     */
    private Integer count;

}
