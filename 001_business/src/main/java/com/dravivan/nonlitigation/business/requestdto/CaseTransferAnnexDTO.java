/*
 * Sent back after a case transfer, pairing this platform's numeric attachment id with the ODR file
 * id.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

@Data
@ApiModel("案件转办附件信息回传")
public class CaseTransferAnnexDTO implements Serializable {

    @ApiModelProperty("非诉附件id")
    private Long id;

    @ApiModelProperty("odr附件id")
    private String odrFileId;
}
