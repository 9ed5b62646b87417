/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.context;

/** The calling app's name (from the appName header) for the current thread. */
public final class AppNameContextHolder {

    private static final ThreadLocal<String> APP_NAME = new ThreadLocal<>();

    private AppNameContextHolder() {
    }

    public static void setAppName(String appName) {
        APP_NAME.set(appName);
    }

    public static String getAppName() {
        return APP_NAME.get();
    }
}
