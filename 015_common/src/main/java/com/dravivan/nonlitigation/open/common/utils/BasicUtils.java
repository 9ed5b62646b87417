/*
 * Copies the appName attribute of a WebSocket session into AppNameContextHolder and logs the value
 * first.
 */
package com.dravivan.nonlitigation.open.common.utils;

import com.dravivan.framework.context.AppNameContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.socket.WebSocketSession;

public class BasicUtils {
    private static final Logger log = LoggerFactory.getLogger(BasicUtils .class);

    /**
     * websocket session设置appName
     * @param session session
     */
    public static void setAppNameBySession(WebSocketSession session){
        // A missing attribute yields null, which is logged and set as is; a value that is not a
        // String throws ClassCastException.
        String appName=(String) session.getAttributes().get("appName");
        log.info("appName is {}",appName);
        AppNameContextHolder.setAppName(appName);
    }

}
