/*
 * Request body for adding a document to a case: the client sends the case id, file type and sign
 * enums, suffix, path and original name, and toFileInfo converts it into the FileInfo domain
 * object.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileTypeEnum;
import com.dravivan.nonlitigation.business.domain.FileInfo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "新增文书材料DTO")
public class AddInstrumentRequestDTO implements Serializable {

    @ApiModelProperty(notes = "案件ID")
    private Long caseId;

    @ApiModelProperty(notes = "文件类型")
    private OdrFileTypeEnum fileType;

    @ApiModelProperty(notes = "文件签名（子类）")
    private OdrFileSignEnum fileSign;

    @ApiModelProperty(notes = "文件后缀")
    private String fileSuffix;

    @ApiModelProperty(notes = "文件路径")
    private String filePath;

    @ApiModelProperty(notes = "文件初始名")
    private String fileName;

    @ApiModelProperty(notes = "odr授权委托书文件id")
    private String odrFileId;

    /**
     * Copies each field into a new FileInfo, storing the two enums as their constant names rather
     * than as enum values.
     */
    public FileInfo toFileInfo(){
        FileInfo fileInfo = new FileInfo();
        fileInfo.setCaseId(this.getCaseId());
        // Both fileSign and fileType must be set before conversion, since calling name() on a null
        // enum throws NullPointerException.
        fileInfo.setFileSign(this.getFileSign().name());
        fileInfo.setFileType(this.getFileType().name());
        fileInfo.setFileSuffix(this.getFileSuffix());
        fileInfo.setFilePath(this.getFilePath());
        fileInfo.setFileName(this.getFileName());
        fileInfo.setOdrFileId(this.getOdrFileId());
        return fileInfo;
    }
}
