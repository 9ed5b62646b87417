/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.util;

import java.util.UUID;

/**
 * The request id of the current thread, and the ids derived from it for downstream calls:
 * "ID.1", "ID.2", ... in call order.
 */
public final class RequestIdUtils {

    private static final ThreadLocal<String> REQUEST_ID = new ThreadLocal<>();
    private static final ThreadLocal<int[]> NEXT_STEP = ThreadLocal.withInitial(() -> new int[1]);

    private RequestIdUtils() {
    }

    public static String generateDefaultRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sets the current id and restarts the numbering of derived ids. */
    public static void setRequestId(String requestId) {
        REQUEST_ID.set(requestId);
        NEXT_STEP.get()[0] = 0;
    }

    public static String getRequestId() {
        return REQUEST_ID.get();
    }

    /** The id for the next downstream call; a fresh id when the thread has none. */
    public static String generateNextRequestId() {
        String current = REQUEST_ID.get();
        if (current == null || current.isEmpty()) {
            return generateDefaultRequestId();
        }
        return current + "." + (++NEXT_STEP.get()[0]);
    }
}
