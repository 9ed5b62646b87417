package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * <p>
 * 用户表
 * </p>
 * userType 为 UserTypeEnum 名称（COMMON 为微信端普通用户，PERSONNEL 为机构工作人员）；
 * 手机号、身份证号入库前加密；enabled 为 JudgeEnum 名称（YES/NO）。
 */
@Data
@Table(name = "user")
public class User extends BaseObject {

    /**
     * 登录名
     */
    @Column(name = "login_name")
    private String loginName;

    /**
     * 密码（MD5）
     */
    @Column(name = "password")
    private String password;

    /**
     * 用户姓名
     */
    @Column(name = "user_name")
    private String userName;

    /**
     * 手机号
     */
    @Column(name = "mobile_phone")
    private String mobilePhone;

    /**
     * 证件号码
     */
    @Column(name = "id_card")
    private String idCard;

    /**
     * 证件类型
     */
    @Column(name = "card_type")
    private String cardType;

    /**
     * 用户类型（UserTypeEnum）
     */
    @Column(name = "user_type")
    private String userType;

    /**
     * 人员类型（PersonnelTypeEnum）
     */
    @Column(name = "personnel_type")
    private String personnelType;

    /**
     * 是否启用（YES/NO）
     */
    @Column(name = "enabled")
    private String enabled;

    /**
     * 头像地址
     */
    @Column(name = "head_portrait_url")
    private String headPortraitUrl;

    /**
     * 是否实名（1：是）
     */
    @Column(name = "is_real_name")
    private String isRealName;

    /**
     * 是否人脸核验（1：是）
     */
    @Column(name = "is_facial_verify")
    private String isFacialVerify;

    /**
     * 微信 openId
     */
    @Column(name = "open_id")
    private String openId;

    /**
     * 最后登录时间
     */
    @Column(name = "last_login_time")
    private Date lastLoginTime;

    /**
     * 最后登录 IP
     */
    @Column(name = "ip")
    private String ip;

    /**
     * 纬度（为空表示未获取过位置）
     */
    @Column(name = "latitude")
    private String latitude;

    /**
     * 是否已设置密码，查询用户时根据 password 是否为空得出，不入库
     */
    @Transient
    private Boolean isSetPassword;

}
