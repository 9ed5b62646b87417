/*
 * Common columns for every entity that extends it: an identity primary key, a string status flag,
 * a remark, and create and update audit fields. Lombok @Data generates accessors, equals and
 * hashCode from these fields.
 */
package com.dravivan.nonlitigation.business.domain.base;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

/**
 * 实体公共字段：主键、数据状态、备注、创建及更新信息。
 * <p>
 * status 为字符串，"0" 表示有效，"1" 表示已删除；查询条件里都按属性名 "status" 过滤。
 */
@Data
public class BaseObject implements Serializable {

    /**
     * Fixed serialization version; changing it makes instances that were serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键，数据库自增；insertSelective 之后回填。
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * 数据状态（0：有效，1：删除）
     */
    @Column(name = "status")
    private String status;

    /**
     * 备注
     */
    @Column(name = "remark")
    private String remark;

    /**
     * 创建时间
     */
    @Column(name = "create_time")
    private Date createTime;

    /**
     * 创建人id
     */
    @Column(name = "create_user_id")
    private Long createUserId;

    /**
     * 更新时间
     */
    @Column(name = "update_time")
    private Date updateTime;
}
