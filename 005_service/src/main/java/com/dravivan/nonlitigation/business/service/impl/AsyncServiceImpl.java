/*
 * Holds the helpers shared by the SMS strategies and the batch sender. These fill template
 * placeholders, resolve a case's department name or organization, list a case's active applicants,
 * and send stored messages. asyncSendMsg records each send outcome as status "1" or "2", keeping
 * the raw response on failure. The lookup methods return null for a missing case instead of
 * throwing.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.CaseTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.SmsTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.SendMsgUtil;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawCasePersonnelMapper;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.dao.MsgInfoMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawCasePersonnel;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.domain.MsgInfo;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.service.AsyncService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

import tk.mybatis.mapper.entity.Example;

@Service
public class AsyncServiceImpl implements AsyncService{

	private static final Logger log = LoggerFactory.getLogger(AsyncServiceImpl.class);
	
	@Resource
	private LawCaseMapper lawCaseMapper;
	@Resource
	private LawCasePersonnelMapper lawCasePersonnelMapper;
	@Resource
	private LittleMediatorMapper littleMediatorMapper;
	@Resource
	private OrganizationMapper organizationMapper;
	@Resource
	private MsgInfoMapper msgInfoMapper;
	
	@Override
	public void asyncSendMsg() {
		
		List<MsgInfo> msgInfos = msgInfoMapper.seletList();

		for (MsgInfo msg : msgInfos) {

			// Re-reading each row by key picks up its current status, so a message marked "1"
			// after the list was read is not sent twice.
			MsgInfo msgInfo = msgInfoMapper.selectByPrimaryKey(msg.getId());
			if (msgInfo == null) {
				continue;
			}
			if ("1".equals(msgInfo.getStatus())) {
				continue;
			}
	            	
			Map<String, String> map = null;
			// A non-null sign chooses sendSmsSjf; otherwise the standard sendSms channel is used.
			if (msgInfo.getSign() != null) {
				map = SendMsgUtil.sendSmsSjf(msgInfo.getPhone(), msgInfo.getContent());
			} else {
				map = SendMsgUtil.sendSms(msgInfo.getPhone(), msgInfo.getContent());
			}
			
            // An empty or null response leaves the row untouched, so its status stays as it was.
            if (CollectionUtils.isEmpty(map)) {
            	continue;
            }
            if (SmsTypeEnum.SEND_SECCESS.getKey().equals(map.get("code"))) {
            	msgInfo.setStatus("1");
            	msgInfoMapper.updateByPrimaryKeySelective(msgInfo);
            } else {
            	msgInfo.setStatus("2");
            	// The whole response map is stored as JSON so the failure reason can be read
            	// later.
            	msgInfo.setErrMsg(JSON.toJSONString(map));
            	msgInfoMapper.updateByPrimaryKeySelective(msgInfo);
            }
		}
	}
	
	@Override
	public String replaceContext(Map<String, String> map, String context) {
		// A null map returns the text unchanged. Entries with null values are skipped, which
		// leaves their placeholder in place.
		if (map != null) {
			for (Map.Entry<String, String> repl : map.entrySet()) { 
			    if (repl.getValue() != null) {
			    	// String.replace swaps every occurrence, so a placeholder used twice is filled
			    	// twice. HashMap iteration order decides which key is replaced first.
			    	context = context.replace(repl.getKey(), repl.getValue());
				}
			}
		}
	    return context;
	}
	
	@Override
	public String getDeptNameByCaseId(Long caseId) {
		LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
		if (lawCase == null) {
			log.error("案件信息为空, 案件ID:{}", caseId);
    		return null;
		}
		// People's-mediation cases take the name from the matching little-mediator row. Every
		// other case type uses the organization named by the mediation mechanism id.
		if (CaseTypeEnum.PEOPLE_MEDIATE.name().equals(lawCase.getCaseTypeCode())) {
			Example example = new Example(LittleMediator.class);
			// Ids are turned into text with String.valueOf, so a null id is compared as the text
			// "null".
			example.createCriteria().andEqualTo("deptcode", String.valueOf(lawCase.getMediationMechanismId()))
				.andEqualTo("adminid", String.valueOf(lawCase.getMediationPersonId()))
				.andEqualTo("areaCode", lawCase.getLittleMediatorAreaCode());
			List<LittleMediator> selectByExample = littleMediatorMapper.selectByExample(example);
			// When several rows match, only the first row's department name is used.
			if (selectByExample.size() > 0) {
				return selectByExample.get(0).getDeptname();
			}
		} else {
			Organization organization = organizationMapper.selectByPrimaryKey(lawCase.getMediationMechanismId());
			if (organization != null) {
				return organization.getOrgName();
			}
		}
		return null;
	}
	
	@Override
	public Organization getOrganizationByCaseId(Long caseId) {
		LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
		if (lawCase == null) {
			log.error("案件信息为空, 案件ID:{}", caseId);
			return null;
		}
		return 	organizationMapper.selectByPrimaryKey(lawCase.getMediationMechanismId());
	}
	
	@Override
	public List<LawCasePersonnel> getLawCasePersonnels(Long caseId) {
		Example example = new Example(LawCasePersonnel.class);
		// Only rows with status 0 that are applicants of the given case are returned.
		example.createCriteria().andEqualTo("status", 0)
			.andEqualTo("lawCaseId", caseId)
			.andEqualTo("caseUserType", CasePersonTypeEnum.APPLICANT.name());
		return lawCasePersonnelMapper.selectByExample(example);
	}

}
