/*
 * Maps one department or mediator row of little_mediator, keyed by its own String id. It does not
 * extend BaseObject and declares no generation strategy on id, so the caller must set the key
 * before insert.
 */
package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 人民调解小助手部门、调解员表
 * </p>
 * 数据由定时任务从小助手服务同步，每次同步按区域整体替换；主键为同步时生成的 UUID。
 * 属性名与小助手接口字段保持一致（全小写），查询条件按 "deptcode"、"adminid"、"areaCode" 过滤。
 */
@Data
@Table(name = "little_mediator")
public class LittleMediator implements Serializable {

    /**
     * The serial version is fixed at 1 so previously serialized instances still deserialize;
     * changing it breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键（UUID，无横线）
     */
    @Id
    @Column(name = "id")
    private String id;

    /**
     * 部门编码
     */
    @Column(name = "deptcode")
    private String deptcode;

    /**
     * 部门名称
     */
    @Column(name = "deptname")
    private String deptname;

    /**
     * 上级部门编码
     */
    @Column(name = "parentcode")
    private String parentcode;

    /**
     * 调解员id
     */
    @Column(name = "adminid")
    private String adminid;

    /**
     * 调解员姓名
     */
    @Column(name = "realname")
    private String realname;

    /**
     * 联系电话
     */
    @Column(name = "lxdh")
    private String lxdh;

    /**
     * 联系地址
     */
    @Column(name = "lxdz")
    private String lxdz;

    /**
     * 手机号
     */
    @Column(name = "phone")
    private String phone;

    /**
     * 小助手服务所在区域code
     */
    @Column(name = "area_code")
    private String areaCode;

}
