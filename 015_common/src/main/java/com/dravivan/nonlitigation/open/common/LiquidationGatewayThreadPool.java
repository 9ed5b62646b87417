/*
 * A Spring-managed task executor whose pool sizes come from the processor count once
 * initThreadPool is called: with 4 CPUs, 8 core threads, 16 maximum and a queue of 40; until then
 * ThreadPoolTaskExecutor's defaults apply.
 */
package com.dravivan.nonlitigation.open.common;

import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Component;

/**
 * @说明 线程池
 */
@Component
public class LiquidationGatewayThreadPool extends ThreadPoolTaskExecutor {

	private static final long serialVersionUID = 7838595431335066454L;

	/**
	 * 说明：初始化线程池
	 * 根据自己的服务器的性能调整这个线程池设置
	 */
	public void initThreadPool() {
		/* 得到当前电脑的CPU个数 */
		int cpuNums = Runtime.getRuntime().availableProcessors();
		/* 设置核心池的大小 */
		this.setCorePoolSize(cpuNums * 2);
		/* 设置线程池的最大线程个数 */
		this.setMaxPoolSize(cpuNums * 4);
		/* 设置线程池的缓冲队列大小 */
		this.setQueueCapacity(cpuNums * 10);
	}
}
