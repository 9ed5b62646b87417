package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 角色表
 * </p>
 * roleType 为 RoleTypeEnum 名称；adminFlag、defaultFlag 为 0/1 标识。
 */
@Data
@Table(name = "role")
public class Role extends BaseObject {

    /**
     * 角色名称
     */
    @Column(name = "role_name")
    private String roleName;

    /**
     * 角色类型（RoleTypeEnum）
     */
    @Column(name = "role_type")
    private String roleType;

    /**
     * 是否管理员角色（1：是，0：否）
     */
    @Column(name = "admin_flag")
    private Integer adminFlag;

    /**
     * 是否默认角色（1：是，0：否）
     */
    @Column(name = "default_flag")
    private Integer defaultFlag;

    /**
     * 创建人姓名
     */
    @Column(name = "create_user_name")
    private String createUserName;

}
