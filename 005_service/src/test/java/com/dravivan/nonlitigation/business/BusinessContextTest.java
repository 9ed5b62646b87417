package com.dravivan.nonlitigation.business;

import org.junit.runner.RunWith;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * The business program's context on MariaDB (database nonlitigation_test) and the local ZooKeeper,
 * exporting on its own Dubbo port and under its own registry group, so that a running business
 * and its consumers are not disturbed.
 */
@RunWith(SpringRunner.class)
@SpringBootTest(classes = BusinessApplication.class)
@ActiveProfiles("test")
public abstract class BusinessContextTest {

	static {
		if (System.getProperty("dubbo.protocol.port") == null) {
			System.setProperty("dubbo.protocol.port", "20890");
		}
		System.setProperty("dubbo.registry.group", "nonlitigation-test");
	}
}
