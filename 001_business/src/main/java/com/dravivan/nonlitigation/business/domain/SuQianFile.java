package com.dravivan.nonlitigation.business.domain;

import java.io.Serializable;

import lombok.Data;

/**
 * 推送给宿迁社会治理平台的案件材料（推送报文中的 fileList 元素）。
 * <p>
 * 不对应数据库表，按属性名序列化为 JSON 发送。
 */
@Data
public class SuQianFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 平台文件上传接口返回的文件id
     */
    private String fileId;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件类型（文书标识名称）
     */
    private String fileType;

    /**
     * 材料大类，如 MEDIATION
     */
    private String categoryBigType;

    /**
     * 材料中类，如 IDENTITY_CERTIFICATE、EVIDENCE_INVENTORY、DOCUMENT_MATERIAL、OTHER
     */
    private String categoryMiddleType;

}
