package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 用户机构角色关系表
 * </p>
 * orgType 为 MechanismTypeEnum 名称；deptIds 为部门路径，多个部门以 ";" 分隔，路径内以 "," 分隔。
 */
@Data
@Table(name = "user_role_relation")
public class UserRoleRelation extends BaseObject {

    /**
     * 用户id
     */
    @Column(name = "user_id")
    private Long userId;

    /**
     * 角色id
     */
    @Column(name = "role_id")
    private Long roleId;

    /**
     * 机构id
     */
    @Column(name = "org_id")
    private Long orgId;

    /**
     * 机构类型（MechanismTypeEnum）
     */
    @Column(name = "org_type")
    private String orgType;

    /**
     * 部门id
     */
    @Column(name = "dept_ids")
    private String deptIds;

}
