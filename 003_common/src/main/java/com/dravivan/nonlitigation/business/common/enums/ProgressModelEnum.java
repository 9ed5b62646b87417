package com.dravivan.nonlitigation.business.common.enums;

/** 进度模板枚举类 */
public enum ProgressModelEnum {

    /** 机构 登记分派岗 */
    ORG_REGIST_TO_POST("机构登记提交至分派岗"),
    
    /** 分派岗 登记指派到机构 */
    POST_REGIST_TO_ORG("分派岗登记指派到机构"),
    
    /** 服务机构 直接受理 */
    ORG_ACCEPTED("服务机构直接受理"),
    
    /** 分派岗 指派到机构 */
    POST_TO_ORG("分派岗指派到机构"),
    
    /** 分派岗 退回到登记机构  */
    POST_RETURN_TO_ORG("分派岗退回到登记机构"),
    
    /** 分派岗 退回到法院 */
    POST_RETURN_TO_COURT("分派岗退回到法院"),
    
    /** 分派岗 退回到申请人 */
    POST_RETURN_TO_APPLY("分派岗退回到申请人"),
    
    /** 分派岗  转办到其他分派岗 */
    POST_TRANSFER_TO_POST("分派岗转办到其他分派岗"),
    
    /** 机构 撤销登记 */
    ORG_RETURN_REGIST("机构撤销登记"),
    
    /** 小助手受理 */
    SMLL_ASSISTANT_ACCEPTANCES("小助手受理"),
    
    /** 小助手不受理 */
    SMLL_ASSISTANT_NOT_ACCEPTANCES("小助手不受理"),
    
    /** 小助手办理成功 */
    SMLL_ASSISTANT_ACCEPTANCES_SUCCESS("小助手办理成功"),
    
    /** 小助手办理失败 */
    SMLL_ASSISTANT_ACCEPTANCES_FAIL("小助手办理失败"),
    
    /** 小助手办理 当事人撤回 */
    SMLL_ASSISTANT_PARTY_RETURN("小助手办理当事人撤回"),
    
    /** 机构 受理 */
    ORG_ACCEPTANCES("机构受理"),
    
    /** 机构 不受理 */
    ORG_NOT_ACCEPTANCES("机构不受理"),
    
    /** 机构 办理成功 */
    ORG_ACCEPTANCES_SUCCESS("机构办理成功"),
    
    /** 机构 办理失败 */
    ORG_ACCEPTANCES_FAIL("机构办理失败"),
    
    /** 机构 当事人 撤回 */
    ORG_PARTY_RETURN("机构当事人撤回"),

    /** 法院 引调至分派岗 */
    COURT_TO_POST("法院引调到分派岗"),
    
    /** 快速申请修改 */
    QUICK_APPLY_CHANGE("快速申请修改"),
    
    /** ODR不受理 */
    ODR_NOT_ACCEPTANCES("ODR不受理");

    /**
     * Each constant carries only this description. There is no order field and no lookup method,
     * so converting text back to a constant means valueOf on the constant name. That call throws
     * IllegalArgumentException for unknown names and does not match descriptions.
     */
    private String desc;

    ProgressModelEnum(String desc) {
        this.desc = desc;
    }
    
    public String getDesc() {
        return desc;
    }
}
