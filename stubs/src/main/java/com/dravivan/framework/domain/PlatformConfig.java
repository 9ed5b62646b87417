/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.domain;

/**
 * Names of the platform and sub-system this process belongs to, passed to Dubbo calls as
 * attachments. Read from the system properties "platform" and "system" (or the environment
 * variables PLATFORM and SYSTEM); the platform defaults to "nonlitigation", the system to "".
 */
public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static String getPlatform() {
        return read("platform", "PLATFORM", "nonlitigation");
    }

    public static String getSystem() {
        return read("system", "SYSTEM", "");
    }

    private static String read(String property, String env, String defaultValue) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = System.getenv(env);
        }
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
