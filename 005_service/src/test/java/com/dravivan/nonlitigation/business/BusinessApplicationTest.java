/*
 * Starts the business context and asserts that each class file in the api package on the classpath
 * has an exported Dubbo service bean for its interface name.
 */
package com.dravivan.nonlitigation.business;

import static org.junit.Assert.assertTrue;

import com.alibaba.dubbo.config.spring.ServiceBean;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

public class BusinessApplicationTest extends BusinessContextTest {

	@Autowired
	private ApplicationContext context;

	@Test
	public void everyApiInterfaceIsExported() throws Exception {
		Set<String> exported = context.getBeansOfType(ServiceBean.class).values().stream()
				.filter(ServiceBean::isExported).map(ServiceBean::getInterface).collect(Collectors.toSet());
		Resource[] apis = new PathMatchingResourcePatternResolver()
				.getResources("classpath*:com/dravivan/nonlitigation/business/api/*.class");
		// Fails if the scan matches nothing or only a few files, so the loop cannot pass without
		// checking anything.
		assertTrue(apis.length > 30);
		for (Resource api : apis) {
			// Rebuilds the fully qualified name from the file name alone, so this package prefix
			// must match the scanned path.
			String name = "com.dravivan.nonlitigation.business.api." + api.getFilename().replace(".class", "");
			assertTrue(name + " is not exported", exported.contains(name));
		}
	}
}
