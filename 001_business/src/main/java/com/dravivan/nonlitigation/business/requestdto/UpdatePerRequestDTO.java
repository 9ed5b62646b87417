/*
 * Request body for editing a staff member's id, name, mobile number, service organisation id and
 * personnel type, all required when the object is bean-validated. @NotBlank rejects null, empty or
 * whitespace-only strings, while @NotNull rejects only null.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.PersonnelTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
@ApiModel(value = "编辑人员信息", description = "编辑人员信息")
public class UpdatePerRequestDTO implements Serializable {

    /**
     * A fixed serialization version keeps serialized forms compatible while the fields stay
     * unchanged.
     */
    private static final long serialVersionUID = 3831027654930537640L;

    @ApiModelProperty("id")
    @NotNull(message = "参数不能为空")
    private Long id;

    @ApiModelProperty("人员姓名")
    @NotBlank(message = "参数不能为空")
    private String userName;

    @ApiModelProperty("手机号")
    @NotBlank(message = "参数不能为空")
    private String mobilePhone;

    @ApiModelProperty("服务机构id")
    @NotNull(message = "参数不能为空")
    private Long orgId;

    @ApiModelProperty("人员类型")
    @NotNull(message = "参数不能为空")
    private PersonnelTypeEnum personnelType;
}
