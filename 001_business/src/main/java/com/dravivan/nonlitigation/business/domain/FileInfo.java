package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 案件文件表
 * </p>
 * fileSign 存 OdrFileSignEnum 的名称，fileType 存 OdrFileTypeEnum 的名称。
 */
@Data
@Table(name = "file_info")
public class FileInfo extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "case_id")
    private Long caseId;

    /**
     * 文件名
     */
    @Column(name = "file_name")
    private String fileName;

    /**
     * 文件地址
     */
    @Column(name = "file_path")
    private String filePath;

    /**
     * 文件后缀
     */
    @Column(name = "file_suffix")
    private String fileSuffix;

    /**
     * 文书标识（OdrFileSignEnum）
     */
    @Column(name = "file_sign")
    private String fileSign;

    /**
     * 文件分类（OdrFileTypeEnum）
     */
    @Column(name = "file_type")
    private String fileType;

    /**
     * ODR 文件id
     */
    @Column(name = "odr_file_id")
    private String odrFileId;

    /**
     * 上传时间
     */
    @Column(name = "upload_time")
    private Date uploadTime;

}
