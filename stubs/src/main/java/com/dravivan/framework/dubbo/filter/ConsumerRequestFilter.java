/* Replacement for the maker's framework class (not served by any registry): only the members this project calls. */
package com.dravivan.framework.dubbo.filter;

import com.alibaba.dubbo.rpc.Filter;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;
import com.dravivan.framework.context.AppNameContextHolder;
import com.dravivan.framework.domain.PlatformConfig;
import com.dravivan.framework.util.RequestIdUtils;

/**
 * Consumer-side Dubbo filter: before each call it puts the request id (a derived next-step id),
 * app name, platform and system on the call's attachments, because Dubbo clears the attachments
 * after every call. Attachments already set for this call are kept. Subclasses add their own
 * attachments and then call super.invoke.
 */
public class ConsumerRequestFilter implements Filter {

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        RpcContext context = RpcContext.getContext();
        if (context.getAttachment("REQUEST_ID") == null && RequestIdUtils.getRequestId() != null) {
            context.setAttachment("REQUEST_ID", RequestIdUtils.generateNextRequestId());
        }
        putIfAbsent(context, "appName", AppNameContextHolder.getAppName());
        putIfAbsent(context, "platform", PlatformConfig.getPlatform());
        putIfAbsent(context, "system", PlatformConfig.getSystem());
        return invoker.invoke(invocation);
    }

    private static void putIfAbsent(RpcContext context, String key, String value) {
        if (value != null && context.getAttachment(key) == null) {
            context.setAttachment(key, value);
        }
    }
}
