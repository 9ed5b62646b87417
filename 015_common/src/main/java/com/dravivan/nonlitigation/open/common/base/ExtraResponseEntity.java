package com.dravivan.nonlitigation.open.common.base;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Reply envelope of the mediation assistant (小助手) services:
 * {"code":"SUCCESS","message":"操作成功","body":[...],"extra":{}}.
 * Callers treat only code "SUCCESS" as success.
 *
 * @param <T> element type of the body list
 * @param <E> type of the extra part
 */
@Data
public class ExtraResponseEntity<T, E> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 状态码，成功为 SUCCESS */
    private String code;

    /** 提示信息 */
    private String message;

    /** 数据列表 */
    private List<T> body;

    /** 附加信息 */
    private E extra;
}
