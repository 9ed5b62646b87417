/*
 * A Dubbo filter, activated for consumers, that attaches the caller's current Spring locale to
 * each outgoing RPC and then continues through the framework's ConsumerRequestFilter.
 */
package com.dravivan.nonlitigation.open.common.filter;

import com.alibaba.dubbo.common.extension.Activate;
import com.alibaba.dubbo.rpc.Invocation;
import com.alibaba.dubbo.rpc.Invoker;
import com.alibaba.dubbo.rpc.Result;
import com.alibaba.dubbo.rpc.RpcContext;
import com.alibaba.dubbo.rpc.RpcException;
import com.dravivan.framework.dubbo.filter.ConsumerRequestFilter;
import com.dravivan.nonlitigation.open.common.constants.Constant;

import org.springframework.context.i18n.LocaleContextHolder;

@Activate(group = "consumer")
public class DubboConsumerRequestFilter extends ConsumerRequestFilter {

	@Override
	public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
		// The attachment must be set before super.invoke so that it travels with this call; its
		// value is Locale.toString(), such as zh_CN, under the key Constant.LANGUAGE.
		RpcContext.getContext().setAttachment(Constant.LANGUAGE, LocaleContextHolder.getLocale().toString());
		return super.invoke(invoker, invocation);
	}


}
