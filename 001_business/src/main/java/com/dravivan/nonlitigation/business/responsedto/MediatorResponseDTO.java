/*
 * Carries one mediator's details and the mediation body they belong to back to API callers. Lombok
 * supplies a no-argument constructor, getters, setters, toString, equals and hashCode over all
 * eight fields. The two explicit constructors fill the fields in declaration order.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@ApiModel(value = "调解员返回对象")
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@Getter
@Setter
public class MediatorResponseDTO implements Serializable {

    @ApiModelProperty(notes = "调解员ID")
    private String mediatorId;
    @ApiModelProperty(notes = "调解员名称")
    private String mediatorName;

    @ApiModelProperty(notes = "性别")
    private String sex;
    @ApiModelProperty(notes = "电话")
    private String phone;
    @ApiModelProperty(notes = "地址")
    private String address;

    @ApiModelProperty(notes = "调解机构ID")
    private String mechanismId;
    @ApiModelProperty(notes = "调解机构名称")
    private String mechanismName;
    
    /**
     * This is the only field without an API note. It is set by the eight-argument constructor or
     * its setter, and is otherwise null.
     */
    private String areaCode;

    /**
     * Fills every field except areaCode, which stays null, and equals and hashCode still compare
     * that null.
     */
    public MediatorResponseDTO(String mediatorId, String mediatorName, String sex, String phone, String address,
			String mechanismId, String mechanismName) {
		super();
		this.mediatorId = mediatorId;
		this.mediatorName = mediatorName;
		this.sex = sex;
		this.phone = phone;
		this.address = address;
		this.mechanismId = mechanismId;
		this.mechanismName = mechanismName;
	}

    /**
     * Takes the same arguments as the seven-argument constructor, with areaCode last. All
     * arguments are Strings, so swapped arguments still compile.
     */
    public MediatorResponseDTO(String mediatorId, String mediatorName, String sex, String phone, String address,
			String mechanismId, String mechanismName, String areaCode) {
		super();
		this.mediatorId = mediatorId;
		this.mediatorName = mediatorName;
		this.sex = sex;
		this.phone = phone;
		this.address = address;
		this.mechanismId = mechanismId;
		this.mechanismName = mechanismName;
		this.areaCode = areaCode;
	}
}
