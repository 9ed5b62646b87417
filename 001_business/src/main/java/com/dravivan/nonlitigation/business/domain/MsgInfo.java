package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.domain.base.BaseObject;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 短信表
 * </p>
 * 待发送短信先入库，由异步任务发送。status："0" 待发送，"1" 发送成功，"2" 发送失败。
 */
@Data
@Table(name = "msg_info")
public class MsgInfo extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "case_id")
    private Long caseId;

    /**
     * 手机号
     */
    @Column(name = "phone")
    private String phone;

    /**
     * 短信内容
     */
    @Column(name = "content")
    private String content;

    /**
     * 短信签名（不为空时走另一个短信通道）
     */
    @Column(name = "sign")
    private String sign;

    /**
     * 发送失败时的返回信息
     */
    @Column(name = "err_msg")
    private String errMsg;

}
