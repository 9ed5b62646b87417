/*
 * Stores operate-log rows and looks up interface descriptions by path. Each method makes one
 * mapper call, with no checks and no transaction of its own.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.nonlitigation.business.api.LogInfoServiceApi;
import com.dravivan.nonlitigation.business.dao.InterfaceDescLogMapper;
import com.dravivan.nonlitigation.business.dao.OperateLogMapper;
import com.dravivan.nonlitigation.business.domain.InterfaceDescLog;
import com.dravivan.nonlitigation.business.domain.OperateLog;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LogInfoServiceApiImpl implements LogInfoServiceApi {

	@Resource
	private OperateLogMapper operateLogMapper;

	@Resource
	private InterfaceDescLogMapper interfaceDescLogMapper;

	@Override
	public void addLogInfo(OperateLog operateLog) {
		// insertSelective writes only the fields that are set on operateLog.
		operateLogMapper.insertSelective(operateLog);
	}

	@Override
	public InterfaceDescLog selectByPath(String infPath) {
		return interfaceDescLogMapper.selectByPath(infPath);
	}
}
