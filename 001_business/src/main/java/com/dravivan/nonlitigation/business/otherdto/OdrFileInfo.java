/*
 * Lombok-generated serializable bean holding a file's id and name plus a second id and URL.
 */
package com.dravivan.nonlitigation.business.otherdto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class OdrFileInfo implements Serializable {

    @ApiModelProperty("文件id")
    private String fileId;

    @ApiModelProperty("文件名")
    private String fileName;

    @ApiModelProperty("文件id（非诉）")
    private String citePartyId;

    @ApiModelProperty("文件url（非诉）")
    private String citePartyUrl;
}
