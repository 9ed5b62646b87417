/*
 * Groups the files that share one document sign for sending to ODR. Nothing in this class ties
 * categoryMiddle to sign, so whoever builds it must keep the two consistent.
 */
package com.dravivan.nonlitigation.business.otherdto;

import com.dravivan.nonlitigation.business.common.enums.OdrFileSignEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrFileTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 推送给 ODR 的一组附件：同一文书标识的文件归为一组，中类取文书标识所属的文件分类。
 */
@ApiModel(description = "ODR附件信息")
@Data
public class OdrAnnexInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("文件分类（中类）")
    private OdrFileTypeEnum categoryMiddle;

    @ApiModelProperty("文书标识")
    private OdrFileSignEnum sign;

    @ApiModelProperty("文件列表")
    private List<OdrFileInfo> files;
}
