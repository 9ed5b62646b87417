package com.dravivan.nonlitigation.open.common.base;

import java.io.Serializable;

import lombok.Data;

/**
 * Reply envelope of the ODR platform: {"code":1000,"message":"...","data":{...}}.
 * Callers treat code 1000 as a successful call; data carries the platform's own result.
 *
 * @param <T> type of data
 */
@Data
public class OdrResponseEntity<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 状态码，1000 为成功 */
    private Integer code;

    /** 提示信息 */
    private String message;

    /** 返回数据 */
    private T data;
}
