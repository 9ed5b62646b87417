/*
 * Names the three kinds of progress record, for the case, its workflow and its dossier, each with
 * a Chinese description.
 */
package com.dravivan.nonlitigation.business.common.enums;

/** 进度枚举类 */
public enum ProgressTypeEnum {

    CASE_PROGRESS("案件进度"), 
    PROCEDURE_PROGRESS("流程进度"), 
    DOSSIER_PROGRESS("卷宗进度");


    private String desc;

    ProgressTypeEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
