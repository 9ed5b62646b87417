package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 行政区划表
 * </p>
 * 级别 1 为省，2 为市，3 为区县，4 为街道；顶级区划的上级编码为 "root"。
 */
@Data
@Table(name = "areas")
public class Areas extends BaseObject {

    /**
     * 行政区划编码
     */
    @Column(name = "code")
    private String code;

    /**
     * 行政区划名称
     */
    @Column(name = "name")
    private String name;

    /**
     * 行政区划全称
     */
    @Column(name = "full_name")
    private String fullName;

    /**
     * 行政区划级别
     */
    @Column(name = "level")
    private Integer level;

    /**
     * 上级行政区划编码
     */
    @Column(name = "parent_code")
    private String parentCode;

}
