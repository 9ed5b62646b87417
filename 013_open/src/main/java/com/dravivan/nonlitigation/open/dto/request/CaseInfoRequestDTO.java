/*
 * Carries one mediation-result callback as a Lombok @Data bean. Every value, the operation time
 * included, stays a String, and urls is a list of Strings.
 */
package com.dravivan.nonlitigation.open.dto.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Mediation result posted back by the mediation assistant:
 * {"bizId":"110","type":"01","operationId":"115","operationName":"...",
 * "operationTime":"2019-08-26 12:12:12","remark":"...","deptName":"...","urls":["..."]}.
 * type "01" means the mediation succeeded, "02" that it failed.
 */
@ApiModel(value = "案件调解结果反馈请求类", description = "案件调解结果反馈请求类")
@Data
public class CaseInfoRequestDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "业务id（非诉平台案件id）", required = true)
    private String bizId;

    @ApiModelProperty(value = "调解结果：01-调解成功，02-调解失败", required = true)
    private String type;

    /**
     * This stays a String; the callback tests expect a non-numeric value to be refused with code
     * 9999, with the case left unchanged.
     */
    @ApiModelProperty(value = "操作人id")
    private String operationId;

    @ApiModelProperty(value = "操作人名称")
    private String operationName;

    @ApiModelProperty(value = "操作时间（yyyy-MM-dd HH:mm:ss）")
    private String operationTime;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "调解部门名称")
    private String deptName;

    /**
     * Each URL is attached to the case as a file when the result is applied.
     */
    @ApiModelProperty(value = "调解协议书等文件地址")
    private List<String> urls;
}
