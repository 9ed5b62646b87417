/*
 * Carries one file for server-side upload: its original name, raw bytes and an optional case id,
 * which the COS service uses for the object key and content type.
 */
package com.dravivan.nonlitigation.businessgateway.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@ApiModel("文件上传请求")
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FileRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件原名")
    private String fileName;

    /**
     * When null, the upload stores an empty object of length zero.
     */
    @ApiModelProperty("文件内容")
    private byte[] fileBytes;

    @ApiModelProperty("案件ID")
    private String caseId;

}
