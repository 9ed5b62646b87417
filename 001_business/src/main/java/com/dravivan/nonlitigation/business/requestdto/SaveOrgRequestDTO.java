/*
 * Carries the fields for creating or editing an organisation, with Lombok generating accessors,
 * equals and hashCode. Bean Validation annotations mark which fields must be present when the
 * object is validated.
 */
package com.dravivan.nonlitigation.business.requestdto;

import com.dravivan.nonlitigation.business.common.enums.OrgTypeEnum;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

@Data
@ApiModel(value = "新增或者编辑机构", description = "新增或者编辑机构")
public class SaveOrgRequestDTO implements Serializable {

	/**
	 * A fixed serialization id keeps serialized instances compatible across changes to the class.
	 */
	private static final long serialVersionUID = 3831027654930537640L;

	/**
	 * Left null to create a new organisation, or set to edit an existing one.
	 */
	@ApiModelProperty(value = "新增时id为空，编辑时带id")
	private Long id;
	
	@ApiModelProperty(value = "机构名称")
	@NotBlank(message = "参数不能为空")
    private String orgName;
	
	@ApiModelProperty(value = "组织机构代码")
    private String orgCode;
	
	@ApiModelProperty(value = "机构类型:律师事务所、公证处、人民调解委员会、仲裁委员会、行政调解/复议/裁决成员单位、非诉服务中心、公共法律服务中心")
    @NotNull(message = "参数不能为空")
    private OrgTypeEnum orgType;
	
	/**
	 * NotNull accepts an empty string here, unlike the NotBlank fields below.
	 */
	@ApiModelProperty(value = "区域级别(1省级,2市级,3区县)")
	@NotNull(message = "参数不能为空")
    private String regionLevel;

    @ApiModelProperty(value = "区域code")
    @NotNull(message = "参数不能为空")
    private String regionCode;
    
    /**
     * Without Valid, only the presence of this object is checked, not the constraints on its own
     * fields.
     */
    @ApiModelProperty(value = "地址信息")
    @NotNull(message = "地址信息不能为空")
    private LocationInfoRequestDTO locationInfoRequestDTO;
    
    @ApiModelProperty(value = "服务类型")
    @NotBlank(message = "服务类型不能为空")
    private String serviceType;
    
    /**
     * Optional: it has no constraint, so it may be null or blank.
     */
    @ApiModelProperty(value = "擅长领域")
    private String areasExpertise;
    
    @ApiModelProperty(value = "座机")
    @NotBlank(message = "参数不能为空")
    private String telephone;

    @ApiModelProperty(value = "详细地址")
    @NotBlank(message = "参数不能为空")
    private String address;
    
    @ApiModelProperty(value = "承办人")
    @NotBlank(message = "参数不能为空")
    private String contractor;
    
    @ApiModelProperty(value = "承办人手机号")
    @NotBlank(message = "参数不能为空")
    private String contractorPhone;
}
