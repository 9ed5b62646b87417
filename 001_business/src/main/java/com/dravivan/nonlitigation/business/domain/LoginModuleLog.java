/*
 * Maps one module-access record to login_module_log: the user, the module name and the access
 * time.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 模块访问日志表
 * </p>
 * 由 LoginMapper.saveModuleLogin 写入，参数名为 loginModuleLog。
 */
@Data
@Table(name = "login_module_log")
public class LoginModuleLog implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id（与 LogUsage 一样为 Integer）
     */
    @Column(name = "user_id")
    private Integer userId;

    /**
     * 用户姓名
     */
    @Column(name = "user_name")
    private String userName;

    /**
     * 模块名称
     */
    @Column(name = "module_name")
    private String moduleName;

    /**
     * 访问时间
     */
    @Column(name = "access_time")
    private Date accessTime;

}
