/*
 * Maps the login_log table with only a database-generated Long id declared.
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
 * 登录日志表
 * </p>
 */
@Data
@Table(name = "login_log")
public class LoginLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The database assigns this key on insert (IDENTITY), so new instances leave it null.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

}
