/*
 * Identifies one person in a case transfer by a local numeric id and a string ODR id, plus an
 * agent authorization file id.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "案件转办")
@Data
public class CaseTransferPersionDTO implements Serializable {

    @ApiModelProperty("非诉当事人id")
    private Long id;

    /**
     * odr id
     */
    @ApiModelProperty("odr当事人id")
    private String odrId;

    @ApiModelProperty("代理人授权代理书ID")
    private String agentFileId;
}
