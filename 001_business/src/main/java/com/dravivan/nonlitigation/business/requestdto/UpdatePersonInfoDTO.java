/*
 * Edit request for a party to a case. It holds person fields (sex, idCard) and organisation fields
 * (creditCode, corporation) side by side, together with the ids that locate the record.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@Data
@ApiModel(value = "修改当事人信息")
public class UpdatePersonInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(notes = "案件id")
    private Long caseId;

    @ApiModelProperty(notes = "当事人id")
    private Long casePersonId;

    /**
     * This field is typed as PersonTypeEnum, so with default Jackson settings JSON input binds by
     * constant name. An unknown name fails deserialization instead of reaching the service as
     * text.
     */
    @ApiModelProperty(notes = "当事人类型")
    private PersonTypeEnum userTypeCode;

    @ApiModelProperty(notes = "姓名/名称")
    private String userName;

    @ApiModelProperty(notes = "性别")
    private String sex;

    @ApiModelProperty(notes = "身份证号")
    private String idCard;

    @ApiModelProperty(notes = "手机号")
    private String phone;

    @ApiModelProperty(notes = "统一社会信用代码")
    private String creditCode;

    @ApiModelProperty(notes = "法定代表人")
    private String corporation;
}
