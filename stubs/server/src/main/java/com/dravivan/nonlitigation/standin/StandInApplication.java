/*
 * Stand-in server: one local web server (127.0.0.1, setting server.port, default 8900) answering
 * for every outside service the programs call, each under its own prefix: /sms, /ai, /daping,
 * /suqian, /odr, /pm, /wechat, /ipplus360, /tencent-map, /cos. Everything it is sent is kept in
 * memory so that a run can read it back; fixed data lives in src/main/resources/data/.
 */
package com.dravivan.nonlitigation.standin;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class StandInApplication {

    public static void main(String[] args) {
        SpringApplication.run(StandInApplication.class, args);
    }
}
