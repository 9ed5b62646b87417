/*
 * Records module usage as a parent module name, a module name and a core-module flag, and Lombok
 * adds constructors taking all arguments or none.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LogUsageDto implements Serializable {

    @ApiModelProperty("父模块名称")
    private String parentModuleName;

    @ApiModelProperty("子模块名称")
    private String moduleName;

    @ApiModelProperty("是否是核心模块 1")
    private Integer isMain;

}
