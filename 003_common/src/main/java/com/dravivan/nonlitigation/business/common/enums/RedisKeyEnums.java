/*
 * Holds the Redis key strings used for the WeChat access token, verification codes, send-rate
 * limits and web login tokens.
 */
package com.dravivan.nonlitigation.business.common.enums;

public enum RedisKeyEnums {
    /**
     * 微信公众号 access_token 的 key
     */
    WECHAT_ACCESS_TOKEN("weChat:user:accessToken"),
    
    /**
     * web 获取手机号验证码
     */
    WEB_VERIFICATION_PHONE("verification:phone:web:"),
    
    /**
     * web 获取图片验证码
     */
    WEB_CAPTCHACODE("verification:captchaCode:web:"),
    /**
     * 验证码发送频率限制
     */
    PHONE_SEND("verification:phone:send:"),
    
    /**
	 * web前端登陆key
	 */
	WEB_UUID_TOKEN_KEY("sjf:web:token:");
    
    /**
     * Every key except WECHAT_ACCESS_TOKEN ends in a colon and reads like a prefix; only that one
     * is complete as it stands.
     */
    private final String key;
    
    private RedisKeyEnums(String key) {
        this.key = key;
    }
    
    public String getKey() {
        return key;
    }
}
