/*
 * Maps one login-statistics row to log_login. It holds the user's id and name, the time of the
 * last login, and code and name pairs for province, city, district and street, with Lombok @Data
 * generating accessors. It does not extend BaseObject, so its only key is the one declared below.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 用户登录统计日志表
 * </p>
 * 行政区划字段与 AddressVO 同名，保存前由 AddressVO 按属性名复制而来。
 */
@Data
@Table(name = "log_login")
public class LogLogin implements Serializable {

    /**
     * The serial version is fixed at 1 so serialized instances stay readable while the fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The database fills this key on insert through IDENTITY generation, so leave it null for new
     * rows.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * 用户id
     */
    @Column(name = "user_id")
    private Long userId;

    /**
     * 用户姓名
     */
    @Column(name = "user_name")
    private String userName;

    /**
     * 最后登录时间
     */
    @Column(name = "last_login_time")
    private Date lastLoginTime;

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

    /**
     * 市code
     */
    @Column(name = "city_code")
    private String cityCode;

    /**
     * 市名称
     */
    @Column(name = "city_name")
    private String cityName;

    /**
     * 区县code
     */
    @Column(name = "area_code")
    private String areaCode;

    /**
     * 区县名称
     */
    @Column(name = "area_name")
    private String areaName;

    /**
     * 街道code
     */
    @Column(name = "street_code")
    private String streetCode;

    /**
     * 街道名称
     */
    @Column(name = "street_name")
    private String streetName;

}
