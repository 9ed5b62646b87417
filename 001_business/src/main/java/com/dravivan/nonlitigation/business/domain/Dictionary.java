package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 数据字典表
 * </p>
 * 进度描述和短信的文本模板按编码存放在 value 中，模板里的 #xxx# 占位符由调用方替换。
 */
@Data
@Table(name = "dictionary")
public class Dictionary extends BaseObject {

    /**
     * 字典编码
     */
    @Column(name = "code")
    private String code;

    /**
     * 上级字典编码
     */
    @Column(name = "parent_code")
    private String parentCode;

    /**
     * 字典值
     */
    @Column(name = "value")
    private String value;

}
