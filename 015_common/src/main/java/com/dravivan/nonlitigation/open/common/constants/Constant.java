package com.dravivan.nonlitigation.open.common.constants;

/**
 * Application Constant
 */
public class Constant {

	/**
	 * Name of the Dubbo attachment that DubboConsumerRequestFilter uses to carry the caller's
	 * locale.
	 */
	public static final String LANGUAGE = "LANGUAGE"; //语言信息的key
    /**
     * API 前缀
     */
    public static final String PREFIX = "/open";

}
