/*
 * Builds the SMS text sent to a case's assigned service organization. It loads the case and the
 * SMS template whose dictionary code is the message type, fills the template's placeholders from
 * the case and the organization, and returns a one-element list addressed to the organization's
 * contractor phone. Any missing piece is logged and yields null rather than an empty list.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.dravivan.nonlitigation.business.common.annotation.MessageType;
import com.dravivan.nonlitigation.business.common.constants.SMSTemplateCodeConst;
import com.dravivan.nonlitigation.business.dao.DictionaryMapper;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.domain.Dictionary;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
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
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 短信通知服务机构
 */
@Service
@MessageType(type = SMSTemplateCodeConst.SERVICE_AGENCY_ASSIGNED)
public class ServiceAgencyAssignedSMS implements MessageStrategy {

	private static final Logger log = LoggerFactory.getLogger(ServiceAgencyAssignedSMS.class);

	@Resource
	private LawCaseMapper lawCaseMapper;

	@Resource
	private AsyncService asyncService;

	@Resource
	private DictionaryMapper dictionaryMapper;

	/**
	 * Configured value substituted for the #address# placeholder in each message built here.
	 */
	@Value("${sms.address}")
	private String address;

	@Override
	public List<MsgInfo> getMessageInfo(Long caseId,Integer type) {
		LawCase acceptCase = lawCaseMapper.selectByPrimaryKey(caseId);
		if (acceptCase == null) {
			log.error("案件信息为空, 案件ID:{}", caseId);
			return null;
		}

		// The template is looked up by the type number as a string, so type 5 looks up code "5";
		// the dictionary value is the template text.
		Dictionary dictionary = dictionaryMapper.getDictionaryByCode(String.valueOf(type));
		if (dictionary == null || StringUtils.isBlank(dictionary.getValue())) {
			log.error("短信模板为空: 短信模板code:{}", type);
			return null;
		}
		Map<String, String> params = new HashMap<>();
		// Both descriptions are required because they are concatenated into the #caseType#
		// placeholder below.
		if (StringUtils.isBlank(acceptCase.getDisputeTypeDesc()) || StringUtils.isBlank(acceptCase.getCaseTypeDesc())) {
			log.error("案件类型信息为空,DisputeType:{} , CaseType:{}  , caseId :{}", acceptCase.getDisputeTypeDesc(), acceptCase.getCaseTypeDesc(), caseId);
			return null;
		}
		// Joined without a separator, so descriptions "A" and "B" give "AB".
		params.put("#caseType#", acceptCase.getDisputeTypeDesc() + acceptCase.getCaseTypeDesc());
		Organization organization = asyncService.getOrganizationByCaseId(caseId);
		// A blank phone stops here even when the organization exists, since the message would have
		// no recipient.
		if (organization == null || StringUtils.isBlank(organization.getContractorPhone())) {
			log.error("服务机构或者手机号为空, caseId :{}", caseId);
			return null;
		}
		params.put("#dept#", organization.getOrgName());
		params.put("#address#", address);
		List<MsgInfo> msgInfos = new ArrayList<>();
		String content = asyncService.replaceContext(params, dictionary.getValue());

		MsgInfo sms = new MsgInfo();
		sms.setContent(content);
		sms.setPhone(organization.getContractorPhone());
		sms.setStatus("0");
		sms.setCaseId(caseId);
		msgInfos.add(sms);
		return msgInfos;
	}
}
