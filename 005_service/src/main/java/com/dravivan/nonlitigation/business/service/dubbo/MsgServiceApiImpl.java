/*
 * Builds and stores messages for an entity. MessageStrategyFactory picks a MessageStrategy from
 * the numeric type. That strategy produces the MsgInfo rows for the given id and type, and
 * MsgInfoMapper inserts them in one batch.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.MsgServiceApi;
import com.dravivan.nonlitigation.business.dao.MsgInfoMapper;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.service.MessageStrategy;
import com.dravivan.nonlitigation.business.service.MessageStrategyFactory;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class MsgServiceApiImpl implements MsgServiceApi {

	@Resource
	MsgInfoMapper msgInfoMapper;

	@Autowired
	private MessageStrategyFactory messageStrategyFactory;

	@Override
	@Async
	public DubboResult saveMsgInfo(Long id, int type) {
		//获取策略
		MessageStrategy messageStrategy = messageStrategyFactory.createStrategy(type);
		//根据策略获取信息
		List<MsgInfo> msgInfos = messageStrategy.getMessageInfo(id, type);
		// A null or empty list returns success without calling insertList, so no empty batch
		// reaches the mapper.
		if (CollectionUtils.isEmpty(msgInfos)) {
			return DubboResultBuilder.success();
		}
		//存储信息
		msgInfoMapper.insertList(msgInfos);
		return DubboResultBuilder.success();
	}
}
