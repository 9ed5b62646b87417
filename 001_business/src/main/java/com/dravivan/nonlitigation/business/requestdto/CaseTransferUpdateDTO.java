/*
 * Carries what is needed to update a transferred case and its node information: the case and ODR
 * identifiers, the receiving organization or court, the reason, and lists of parties, agents and
 * attachments. Parties and agents share one element type, CaseTransferPersionDTO. Lombok @Data
 * generates the accessors, equals, hashCode and toString.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "案件转办-更新案件和节点信息")
@Data
public class CaseTransferUpdateDTO implements Serializable {
    /**
     * caseId
     */
    @ApiModelProperty(notes = "案件ID")
    private Long caseId;

    /**
     * 创建人id
     */
    @ApiModelProperty(notes = "创建人ID")
    private String createUserId;

    /**
     * odr案件id
     */
    @ApiModelProperty(notes = "ODR案件ID")
    private String odrCaseId;

    /**
     * 转办机构ID
     */
    @ApiModelProperty(notes = "转办机构ID")
    private Long mecId;

    /**
     * 转办类型
     */
    @ApiModelProperty(notes = "转办类型")
    private String type;

    /**
     * 接收机构（法院）名称
     */
    @ApiModelProperty(notes = "接收机构（法院）名称")
    private String receviedName;

    /**
     * 转办理由
     */
    @ApiModelProperty(notes = "转办理由")
    private String reason;

    /**
     * 当事人
     */
    private List<CaseTransferPersionDTO> personList;

    /**
     * 代理人
     */
    private List<CaseTransferPersionDTO> agentList;

    /**
     * 附件
     */
    private List<CaseTransferAnnexDTO> annexList;

    private String operateType;

    private CaseTypeEnum mediationType;

    private Boolean isNew;

    /**
     * Starts as false, whereas isNew starts as null, so an unset deft reads as false but an unset
     * isNew reads as null.
     */
    private Boolean deft =false;

}
