package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 对外接口调用记录表
 * </p>
 * 记录外部系统（微信端、ODR）提交案件的请求和响应；remark 存生成的案件id。
 */
@Data
@Table(name = "open_history")
public class OpenHistory extends BaseObject {

    /**
     * 请求方，如 WX、ODR
     */
    @Column(name = "requestor")
    private String requestor;

    /**
     * 请求地址
     */
    @Column(name = "request_url")
    private String requestUrl;

    /**
     * 请求报文
     */
    @Column(name = "request_data")
    private String requestData;

    /**
     * 响应报文
     */
    @Column(name = "response_data")
    private String responseData;

}
