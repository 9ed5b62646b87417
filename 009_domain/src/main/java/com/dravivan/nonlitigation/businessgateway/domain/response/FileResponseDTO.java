/*
 * Result of a server-side upload: the original file name echoed back and the object's unsigned
 * address in the configured COS bucket.
 */
package com.dravivan.nonlitigation.businessgateway.domain.response;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@ApiModel("文件上传结果")
@Data
public class FileResponseDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件原名")
    private String fileName;

    @ApiModelProperty("文件访问地址")
    private String fileUrl;

}
