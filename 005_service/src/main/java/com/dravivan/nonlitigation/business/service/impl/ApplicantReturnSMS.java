/*
 * Builds the SMS messages for a returned application with the same template-filling steps as the
 * acceptance message, but with two differences. It does not check the case origin, and #dept# is
 * the case's own input mechanism name rather than a department looked up through AsyncService. A
 * missing case, template, type description, mechanism name or applicant list gives null.
 * Applicants without a phone are skipped, so an empty list is possible.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.dravivan.nonlitigation.business.common.annotation.MessageType;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.dao.DictionaryMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.domain.Dictionary;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.service.AsyncService;
import com.dravivan.nonlitigation.business.service.MessageStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@MessageType(type = SMSTemplateCodeConst.APPLICANT_RETURN_MESSAGE)
@Service
public class ApplicantReturnSMS implements MessageStrategy{

	private static final Logger log = LoggerFactory.getLogger(ApplicantReturnSMS.class);
	@Resource
	private LawCaseMapper lawCaseMapper;
	
	@Resource
	private AsyncService asyncService;
	
	@Resource
	private DictionaryMapper dictionaryMapper;

	@Override
	public List<MsgInfo> getMessageInfo(Long caseId, Integer type) {
		
		LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
		if (lawCase == null) {
			log.error("案件信息为空, 案件ID:{}", caseId);
    		return null;
		}
		
		
		Dictionary dictionaryByCode = dictionaryMapper.getDictionaryByCode(String.valueOf(type));
		if (dictionaryByCode == null || StringUtils.isBlank(dictionaryByCode.getValue())) {
			log.error("短信模板为空: 短信模板code:{}", type);
			return null;
		}
		Map<String, String> map = new HashMap<>();
		if (StringUtils.isBlank(lawCase.getDisputeTypeDesc()) || StringUtils.isBlank(lawCase.getCaseTypeDesc())) {
			log.error("案件类型信息为空,DisputeType:{} , CaseType:{}  , caseId :{}", lawCase.getDisputeTypeDesc(), lawCase.getCaseTypeDesc(), caseId);
			return null;
		}
		map.put("#caseType#", lawCase.getDisputeTypeDesc() + lawCase.getCaseTypeDesc());
		// Taken straight from the case record, so no mediator or organization query is made here.
		String deptName = lawCase.getInputMechanismName();
		if (StringUtils.isBlank(deptName)) {
			log.error("服务机构名称为空, caseId :{}", caseId);
    		return null;
		}
		map.put("#dept#", deptName);

		// getLawCasePersonnels returns only applicant rows with status 0, so parties of other
		// types never receive this message.
		List<LawCasePersonnel> personnels = asyncService.getLawCasePersonnels(caseId);
    	if (CollectionUtils.isEmpty(personnels)) {
    		log.error("当事人信息为空 ,caseId :{}", caseId);
    		return null;
    	}
    	
    	List<MsgInfo> msgInfos = new ArrayList<MsgInfo>();
    	for (LawCasePersonnel user : personnels) {
			if (StringUtils.isBlank(user.getPhone())) {
				log.error("用户手机号为空 user:{}", JSON.toJSONString(user));
				continue;
			}
			// The map is reused across the loop, so this put replaces the previous applicant's
			// name. A null name leaves #userName# unreplaced, because replaceContext skips null
			// values.
			map.put("#userName#", user.getUserName());
			String context = dictionaryByCode.getValue();
		    context = asyncService.replaceContext(map, context);
			MsgInfo msgInfo = new MsgInfo();
			msgInfo.setContent(context);
			msgInfo.setCaseId(caseId);
			msgInfo.setPhone(user.getPhone());
			// New messages carry status "0". asyncSendMsg skips only status "1" and sets "1" or
			// "2" after sending.
			msgInfo.setStatus("0");
			msgInfos.add(msgInfo);
		}
		return msgInfos;
	}

}
