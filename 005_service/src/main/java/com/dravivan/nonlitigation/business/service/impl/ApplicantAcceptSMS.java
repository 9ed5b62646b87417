/*
 * Builds the SMS messages sent when an online application is accepted, using the SMS template
 * whose dictionary code is the type number. It loads the case, fills the case-type and department
 * placeholders once, and then fills #userName# for each applicant that has a phone. A missing
 * case, template, type description, department or applicant list ends the run with null.
 * Applicants without a phone are only skipped, so the result can also be an empty list.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.dravivan.nonlitigation.business.common.annotation.MessageType;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.common.enums.CaseOriginEnum;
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

@MessageType(type = SMSTemplateCodeConst.APPLICANT_ACCEPT_MESSAGE)
@Service
public class ApplicantAcceptSMS implements MessageStrategy{

	private static final Logger log = LoggerFactory.getLogger(ApplicantAcceptSMS.class);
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
		
		// 只有线上申请的案件才会发短信
		if (!CaseOriginEnum.PEOPLE_APPLy.name().equals(lawCase.getOriginCode())) {
			return null;
		}
		
		// The template is looked up by the type number as text, so type 12 reads dictionary code
		// "12".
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
		// Both descriptions are joined with no separator, so "Loan" and "Mediation" give
		// "LoanMediation".
		map.put("#caseType#", lawCase.getDisputeTypeDesc() + lawCase.getCaseTypeDesc());
		// getDeptNameByCaseId reads the little-mediator or organization name, depending on the
		// case type.
		String deptName = asyncService.getDeptNameByCaseId(caseId);
		if (StringUtils.isBlank(deptName)) {
			log.error("服务机构名称为空, caseId :{}", caseId);
    		return null;
		}
		map.put("#dept#", deptName);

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
			map.put("#userName#", user.getUserName());
			// The raw template is read again on every pass because replaceContext returns a new
			// filled string, so each applicant starts from intact placeholders.
			String context = dictionaryByCode.getValue();
		    context = asyncService.replaceContext(map, context);
			MsgInfo msgInfo = new MsgInfo();
			msgInfo.setContent(context);
			msgInfo.setCaseId(caseId);
			msgInfo.setPhone(user.getPhone());
			msgInfo.setStatus("0");
			msgInfos.add(msgInfo);
		}
		return msgInfos;
	}

}
