package com.dravivan.nonlitigation.open.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 当事人信息
 */
@Data
public class PartyInfo implements Serializable {
    /**
     * 当事人ID
     */
    private  String dsrId;
    /**
     * 委案方概述
     */
    private String  party ;

    /**
     * 经办部门
     */
    private String 	agentId;
    /**
     * 经办人
     */
    private String  ownerId ;
    
    /**
     * 委案陈述
     */
    private String businesser;


    /**
     * 当事人姓名
     */
    private String    dsrxm       ;
    /**
     * 当事人类别
     */
    private String    dsrlb       ;
    /**
     * 当事人民族
     */
    private String    dsrmz       ;
    /**
     * 当事人性别
     */
    private String    dsrxb       ;
    /**
     * 当事人国籍
     */
    private String   dsrgj       ;
    /**
     * 当事人电话
     */
    private String   dsrdh       ;
    /**
     * 当事人证件类型
     */
    private String  dsrzjlx     ;
    /**
     * 当事人证件号码
     */
    private String  dsrzjhm     ;
    /**
     * 当事人其它
     */
    private String  dsrqt       ;
    /**
     * 当事人住所地
     */
    private String  dsrzsd      ;
    /**
     * 当事人年龄
     */
    private String  dsrnl       ;


}
