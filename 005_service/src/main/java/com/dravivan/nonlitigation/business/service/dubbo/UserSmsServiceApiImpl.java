/*
 * Builds one SMS notice for a newly registered case and queues it for each phone number that
 * userMapper returns for the case's assignment mechanism, by batch-inserting MsgInfo rows. The
 * text is fixed wording around the registrant name and the case creation date. Spring runs
 * getUserInfoToSend asynchronously in its own transaction, so the caller returns before the rows
 * are written and exceptions thrown here don't reach it.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.nonlitigation.business.api.UserSmsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
import com.dravivan.nonlitigation.business.dao.MsgInfoMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.MsgInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class UserSmsServiceApiImpl implements UserSmsServiceApi {

	/**
	 * Fixed text placed before the registrant name; MSG1 follows the date.
	 */
	private static final String MSG = "分派岗工作人员您好，您有1条由";
	
	private static final String MSG1 = "登记的案件需要处理，请登录苏解纷非诉服务平台进行案件分派。";

	@Autowired
	UserMapper userMapper;
	@Autowired
	MsgInfoMapper msgInfoMapper;
	
	@Override
	@Async
	@Transactional
	public void getUserInfoToSend(LawCase lawCase) {
		// A null case sends nothing.
		if(lawCase == null) {
			return;
		}
		String originCode = lawCase.getOriginCode();
		Date createTime = lawCase.getCreateTime();
		StringBuffer buffer = new StringBuffer();
		buffer.append(MSG);
		String smsName="";
		 // Organisation and court-guided cases name the input mechanism; public and WeChat
		 // applications name the creator; any other origin leaves the name empty.
		 if (CaseOriginEnum.ORGANIZATION_REGISTER.name().equals(originCode)||
				 CaseOriginEnum.COURT_GUIDE.name().equals(originCode)) {
			smsName= lawCase.getInputMechanismName();
		}else if (CaseOriginEnum.PEOPLE_APPLy.name().equals(originCode)||
				CaseOriginEnum.WX_APPLY.name().equals(originCode)) {
			smsName = lawCase.getCreatorName();
		}
		 buffer.append(""+smsName+"");
		 // The creation date is printed as year, month and day with Chinese unit characters.
		 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		 String formatTime = simpleDateFormat.format(createTime);
		 buffer.append("在"+formatTime);
		 buffer.append(MSG1);
		 List<String>  list =  userMapper.selectUserInfoToSend(lawCase.getAssignmentMechanismId());
		 List<MsgInfo> msgInfos = new ArrayList<>();
		 // Every phone number gets the same text; duplicate numbers produce duplicate rows.
		 for (String phone : list) {
			 MsgInfo msgInfo = new MsgInfo();
			 msgInfo.setPhone(phone);
			 msgInfo.setContent(buffer.toString());
			 msgInfos.add(msgInfo);
		}
		msgInfoMapper.insertBatchMsg(msgInfos);
	}

}
