/*
 * Maps one row of log_externel_data: a count for one region down to district level, for one source
 * and one statistics date, with a database-generated id.
 */
package com.dravivan.nonlitigation.business.requestdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of LogExternelDataMapper: one counter row per region, date and source. Rows pulled
 * from the external statistics endpoints are parsed into it by property name.
 */
@Data
@Table(name = "log_externel_data")
@ApiModel(value = "外部数据统计")
public class LogExternelDataDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null on rows parsed from external data; the database assigns it when the row is inserted.
     */
    @Id
    @Column(name = "id")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @ApiModelProperty(notes = "主键")
    private Long id;

    @Column(name = "prov_code")
    @ApiModelProperty(notes = "省代码")
    private String provCode;

    @Column(name = "prov_name")
    @ApiModelProperty(notes = "省名称")
    private String provName;

    @Column(name = "city_code")
    @ApiModelProperty(notes = "市代码")
    private String cityCode;

    @Column(name = "city_name")
    @ApiModelProperty(notes = "市名称")
    private String cityName;

    @Column(name = "area_code")
    @ApiModelProperty(notes = "区县代码")
    private String areaCode;

    @Column(name = "area_name")
    @ApiModelProperty(notes = "区县名称")
    private String areaName;

    @Column(name = "source")
    @ApiModelProperty(notes = "数据来源")
    private String source;

    /**
     * A boxed type, so a missing count stays null rather than becoming 0.
     */
    @Column(name = "num")
    @ApiModelProperty(notes = "数量")
    private Integer num;

    /**
     * The date the count belongs to, not the time the row was inserted.
     */
    @Column(name = "create_date")
    @ApiModelProperty(notes = "统计日期")
    private Date createDate;
}
