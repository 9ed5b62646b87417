package com.dravivan.nonlitigation.business.common.constants;

/**
 * Holds shared string constants for on and off flags and a default password.
 */
public class BusinessConst {

    public static final String ON = "1";

    public static final String OFF = "0";

    public static final String DEFAULT_PASSWORD = "CHANGE_ME";
}
