package com.dravivan.nonlitigation.business;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.context.annotation.ImportResource;
import org.springframework.scheduling.annotation.EnableAsync;

import tk.mybatis.spring.annotation.MapperScan;

/**
 * The business program: the Dubbo provider of every 002_api interface, over MyBatis and MariaDB.
 * The Dubbo services and references are declared in dubbo-provider.xml.
 */
@SpringBootApplication
@MapperScan("com.dravivan.nonlitigation.business.dao")
@ImportResource("classpath:dubbo-provider.xml")
@EnableAsync
public class BusinessApplication {

	public static void main(String[] args) throws InterruptedException {
		// messages.properties is Chinese; a caller that sends no LANGUAGE gets zh_CN, not the machine's
		// locale (C.UTF-8 gives "en", which BusinessMsgUtils can't split into language and country).
		LocaleContextHolder.setDefaultLocale(Locale.SIMPLIFIED_CHINESE);
		SpringApplication.run(BusinessApplication.class, args);
		// Dubbo's server threads are daemons: keep the provider running.
		new CountDownLatch(1).await();
	}

}
