/*
 * Defines the four categories that ODR documents are filed under, each with a Chinese label and
 * sort order, plus a lookup from label to constant.
 */
package com.dravivan.nonlitigation.business.common.enums;

import tk.mybatis.mapper.util.StringUtil;

/**
 * ODR 根据文件分类定义
 */
public enum OdrFileTypeEnum {

    IDENTITY_CERTIFICATE("身份证明",1),
    EVIDENCE_INVENTORY("证据清单",2),
    DOCUMENT_MATERIAL("文书材料",3),
    OTHER("其他",4);

    private String value;

    private Integer order;

    private OdrFileTypeEnum(String value, Integer order){
        this.value = value;
        this.order = order;
    }

    public String getValue() {
        return value;
    }

    public Integer getOrder() { return order; }

    /**
     * Matches the Chinese label, not the constant name: "证据清单" returns EVIDENCE_INVENTORY, while
     * "EVIDENCE_INVENTORY" returns null. Null, empty or unknown input also yields null.
     */
    public static OdrFileTypeEnum getMaterialTypeEnum(String name) {
        if(StringUtil.isEmpty(name)) {
            return null;
        }
        
        for(OdrFileTypeEnum materialType : OdrFileTypeEnum.values()) {
            if(name.equals(materialType.value)) {
                return materialType;
            }
        }
        return null;
    }

}
