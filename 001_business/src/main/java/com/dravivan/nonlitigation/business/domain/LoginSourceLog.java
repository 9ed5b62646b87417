/*
 * Maps one login-source record to login_source_log: the user id, the user name, the login method
 * and the login time.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 登录来源日志表
 * </p>
 * 由 LoginMapper.saveLoginInfo 写入，参数名为 loginSourceLog。
 */
@Data
@Table(name = "login_source_log")
public class LoginSourceLog implements Serializable {

    private static final long serialVersionUID = 1L;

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
     * 登录方式
     */
    @Column(name = "login_type")
    private String loginType;

    /**
     * 登录时间
     */
    @Column(name = "login_time")
    private Date loginTime;

}
