/*
 * Maps one row of interface_desc_log: a generated Integer key with a path, a name and a
 * description string, with Lombok @Data generating the accessors, equals and hashCode.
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
 * 接口描述表
 * </p>
 * 按接口路径登记接口名称和描述，供操作日志查询。主键为 Integer，mapper 不继承 MyMapper。
 */
@Data
@Table(name = "interface_desc_log")
public class InterfaceDescLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert (IDENTITY), so leave it null when building a new
     * row.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;

    /**
     * 接口路径
     */
    @Column(name = "interface_path")
    private String interfacePath;

    /**
     * 接口名称
     */
    @Column(name = "interface_name")
    private String interfaceName;

    /**
     * 接口描述
     */
    @Column(name = "interface_desc")
    private String interfaceDesc;

}
