package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 菜单表
 * </p>
 */
@Data
@Table(name = "menu_info")
public class MenuInfo extends BaseObject {

    /**
     * 父菜单id
     */
    @Column(name = "parent_id")
    private Long parentId;
    /**
     * 菜单名称
     */
    @Column(name = "menu_name")
    private String menuName;
    /**
     * 菜单路由
     */
    @Column(name = "menu_url")
    private String menuUrl;
    /**
     * 权限名称
     */
    @Column(name = "menu_name_author")
    private String menuNameAuthor;
    /**
     * 菜单等级
     */
    @Column(name = "menu_level")
    private Integer menuLevel;
    /**
     * 菜单顺序
     */
    @Column(name = "menu_order_no")
    private Integer menuOrderNo;
    /**
     * 菜单类型
     */
    @Column(name = "menu_type")
    private String menuType;
    /**
     * 首页顺序
     */
    @Column(name = "index_order")
    private Integer indexOrder;
    /**
     * 是否是主要菜单
     */
    @Column(name = "is_main")
    private Integer isMain;

}
