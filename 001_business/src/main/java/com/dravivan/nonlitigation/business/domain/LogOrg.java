/*
 * Maps one organization-statistics row to log_org, holding only a generated id and a province code
 * and name.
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
 * 机构统计日志表
 * </p>
 * 省份编码和名称都不为空时才保存。
 */
@Data
@Table(name = "log_org")
public class LogOrg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database generates this key on insert (IDENTITY); set it only when reading existing
     * rows.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * 省code
     */
    @Column(name = "prov_code")
    private String provCode;

    /**
     * 省名称
     */
    @Column(name = "prov_name")
    private String provName;

}
