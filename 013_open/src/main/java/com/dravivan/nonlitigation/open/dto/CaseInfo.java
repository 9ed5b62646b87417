package com.dravivan.nonlitigation.open.dto;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 案件信息
 */
@Data
public class CaseInfo implements Serializable {

    /**
     * 案件ID
     */
    private String  caseId             ;
    /**
     * 安全评估
     */
    private String    aqpg               ;
    /**
     * 人员伤亡情况
     */
    private String    ryssqk             ;
    /**
     * 财物损失情况
     */
    private String    cwssqk             ;
    /**
     * 涉及人数
     */
    private String   sjrs               ;
    /**
     * 纠纷登记
     */
    private String    jfdj               ;
    /**
     * 涉及金额
     */
    private String   sjje               ;
    /**
     * 死亡人数
     */
    private String  swrs               ;
    /**
     * 发生时间
     */
    private Date createDataTime     ;
    /**
     * 发生地点
     */
    private String   fsdd              ;
    /**
     * 矛盾纠纷当前交易情况
     */
    private String   jyqk              ;
    /**
     * 调解员
     */
    private String    tjy               ;
    /**
     * 纠纷类型大类
     */
    private String    jflxdl            ;
    
    /**
     * 经办人
     */
    private String adminId;
    
    /**
     * 经办部门
     */
    private String deptId;


}
