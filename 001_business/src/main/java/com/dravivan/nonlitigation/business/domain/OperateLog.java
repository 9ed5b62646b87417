/*
 * Maps the operate_log table with only an Integer key declared; Lombok @Data supplies the
 * accessors.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 操作日志表
 * </p>
 * 主键为 Integer，mapper 不继承 MyMapper。
 */
@Data
@Table(name = "operate_log")
public class OperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this Integer key on insert (IDENTITY), so new rows leave it null.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

}
