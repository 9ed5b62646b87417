/*
 * Holds one case attachment and converts it two ways. toFileInfo builds a file_info row for
 * storage. toOdrFileInfo builds the file payload sent to ODR. fileSuffixOf derives the extension
 * from the URL, and only the stored row uses it.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileTypeEnum;
import com.dravivan.nonlitigation.business.domain.FileInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 案件附件。提交案件时由前端或 ODR 传入，查询案件文件时由 file_info 映射而来（fileUrl 对应文件地址）。
 */
@ApiModel(description = "附件信息")
@Data
public class AnnexInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "非诉附件id")
    private Long id;

    @ApiModelProperty(value = "odr附件id")
    private String odrFileId;

    @ApiModelProperty(value = "文件名")
    private String fileName;

    @ApiModelProperty(value = "文件地址")
    private String fileUrl;

    @ApiModelProperty(value = "文书标识")
    private OdrFileSignEnum fileSign;

    @ApiModelProperty(value = "文件分类")
    private OdrFileTypeEnum fileType;

    /**
     * 文件后缀：地址最后一段（不含查询串）最后一个 "." 之后的部分，如 "x/report.pdf" 为 "pdf"；没有时为 null。
     */
    public static String fileSuffixOf(String url) {
        // Cuts off any query or fragment first, e.g. "a/b.pdf?v=1#p" becomes "a/b.pdf". A null url
        // throws here, which is why toFileInfo checks for null.
        String fileSegment = url.split("[?#]", 2)[0];
        // With no '/', lastIndexOf returns -1, so the +1 keeps the whole string.
        fileSegment = fileSegment.substring(fileSegment.lastIndexOf('/') + 1);
        // "x.tar.gz" gives "gz", "name." gives an empty string rather than null, and "README"
        // gives null.
        return fileSegment.contains(".") ? fileSegment.substring(fileSegment.lastIndexOf('.') + 1) : null;
    }

    /**
     * 转为待入库的文件记录，不带 id（入库时生成）。
     * 文件分类为空时取文书标识所属的分类；后缀见 fileSuffixOf。
     */
    public FileInfo toFileInfo(Long caseId) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setCaseId(caseId);
        fileInfo.setFileName(this.fileName);
        fileInfo.setFilePath(this.fileUrl);
        // Skipped for a null URL, because fileSuffixOf would throw; the suffix then stays unset.
        if (this.fileUrl != null) {
            fileInfo.setFileSuffix(fileSuffixOf(this.fileUrl));
        }
        if (this.fileSign != null) {
            fileInfo.setFileSign(this.fileSign.name());
        }
        if (this.fileType != null) {
            fileInfo.setFileType(this.fileType.name());
        } else if (this.fileSign != null) {
            fileInfo.setFileType(this.fileSign.getFileType().name());
        }
        fileInfo.setOdrFileId(this.odrFileId);
        fileInfo.setUploadTime(new Date());
        return fileInfo;
    }

    /**
     * 转为推送给 ODR 的文件：fileId 为 ODR 文件id，citePartyId 为本系统附件id。
     */
    public OdrFileInfo toOdrFileInfo() {
        OdrFileInfo odrFileInfo = new OdrFileInfo();
        odrFileInfo.setFileId(this.odrFileId);
        odrFileInfo.setFileName(this.fileName);
        // id is null before the attachment is stored, and citePartyId is then null too.
        odrFileInfo.setCitePartyId(this.id == null ? null : String.valueOf(this.id));
        odrFileInfo.setCitePartyUrl(this.fileUrl);
        return odrFileInfo;
    }
}
