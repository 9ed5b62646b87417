/*
 * Names the progress states a case can record, from workflow steps like transfer and assignment to
 * outcomes like acceptance and failure, each with a Chinese description.
 */
package com.dravivan.nonlitigation.business.common.enums;

/** 进度状态枚举类 */
public enum ProgressStatusEnum {

    // 流程进度
    TRANSFER("案件转办"), 
    TRANSFER_BACK("案件转回上级"),
    ASSIGN("案件分派"), 
    RETURN("案件退回"), 

    // 案件进度
    REGISTERED("案件登记"), 
    ACCEPTED("案件受理"), 
    REJECT("机构不受理"),
    REVOKE("案件当事人撤回"), 
    REVOKE_REGIST("机构撤销登记"),
    SUCCESS("办理成功"),
    FAIL("办理失败");
    
    private String desc;

    ProgressStatusEnum(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
