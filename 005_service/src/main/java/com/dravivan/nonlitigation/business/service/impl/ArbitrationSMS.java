/*
 * Builds the same fixed SMS text for every user holding role id "1000054". The template is read
 * from the dictionary by type code and sent unchanged, with no placeholder filling and no case ID
 * on the messages. Null comes back when no such users exist or when the template is missing or
 * blank. Users without a mobile phone are skipped, so an empty list can also result.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.dravivan.nonlitigation.business.common.annotation.MessageType;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.dao.DictionaryMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.Dictionary;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.service.MessageStrategy;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
@MessageType(type = SMSTemplateCodeConst.ARBITRATION_MESSAGE)
public class ArbitrationSMS implements MessageStrategy{

	private static final Logger log = LoggerFactory.getLogger(ArbitrationSMS.class);
	
	@Autowired
	UserMapper userMapper;
	@Resource
	private DictionaryMapper dictionaryMapper;
	
	@Override
	public List<MsgInfo> getMessageInfo(Long caseId, Integer type) {
		
		// An empty user list ends the run here without a log entry, unlike the missing-template
		// case below.
		List<User> users = userMapper.getUserByRoleId("1000054");
		if (CollectionUtils.isEmpty(users)) {
			return null;
		}
		
		Dictionary dictionaryByCode = dictionaryMapper.getDictionaryByCode(String.valueOf(type));
		if (dictionaryByCode == null || StringUtils.isBlank(dictionaryByCode.getValue())) {
			log.error("短信模板为空: 短信模板code:{}", type);
			return null;
		}

		
    	List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
		// Read once outside the loop because the text is never altered per user.
		String context = dictionaryByCode.getValue();
		for (User user : users) {
			if (StringUtils.isBlank(user.getMobilePhone())) {
				log.error("用户手机号为空 user:{}", JSON.toJSONString(user));
				continue;
			}
			MsgInfo msgInfo = new MsgInfo();
			msgInfo.setContent(context);
			msgInfo.setPhone(user.getMobilePhone());
			msgInfo.setStatus("0");
			msgInfos.add(msgInfo);
		}
		return msgInfos;
	}

}
