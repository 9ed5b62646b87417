package com.dravivan.nonlitigation.open.response;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * One file of an {@link AnnexInfo} group sent to the ODR platform. The JSON keys are the field
 * names: fileId, fileName, citePartyId, citePartyUrl.
 */
@Data
public class FileInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件id（ODR）")
    private String fileId;

    @ApiModelProperty("文件名")
    private String fileName;

    @ApiModelProperty("文件id（非诉）")
    private String citePartyId;

    @ApiModelProperty("文件url（非诉）")
    private String citePartyUrl;
}
