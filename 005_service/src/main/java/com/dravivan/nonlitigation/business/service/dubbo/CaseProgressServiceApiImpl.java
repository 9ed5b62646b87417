/*
 * Writes and reads progress records for a case through LawProgressMapper, tagging each insert with
 * a ProgressTypeEnum subject type. insertProgress fills a text template, taken from the dictionary
 * entry named by modelCode, before inserting. insertCirculation inserts the given record without a
 * template. getProgressByType reads records back and trims a trailing semicolon from their
 * content.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.nonlitigation.business.api.CaseProgressServiceApi;
import com.dravivan.nonlitigation.business.common.enums.ProgressTypeEnum;
import com.dravivan.nonlitigation.business.common.utils.BusinessMsgUtils;
import com.dravivan.nonlitigation.business.dao.DictionaryMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.domain.Dictionary;
import com.dravivan.nonlitigation.business.domain.LawProgress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CaseProgressServiceApiImpl implements CaseProgressServiceApi {
	
	@Resource
	private LawProgressMapper lawProgressMapper;
	@Resource
	private DictionaryMapper dictionaryMapper;

	/**
	 * 新增事件流程
	 */
	@Override
	public DubboResult insertProgress(String modelCode,Map<String, String> replace, LawProgress lawProgress) {
		// A missing template fails the assertion with the modelNotExit message before anything is
		// written.
		Dictionary dictionary = dictionaryMapper.getDictionaryByCode(modelCode);
		AssertUtils.assertNotNull(dictionary, DubboResultCodeEnums.INTERNAL_ERROR, BusinessMsgUtils.get("business.valid.modelNotExit"));
		String context = dictionary.getValue();
		if(replace!=null) {
			// String.replace swaps every literal occurrence of the key, with no regex, and entries
			// with null values leave their key in the text. Replacements run in the map's
			// iteration order, so text inserted by one entry can be rewritten by a later key.
			for (Map.Entry<String, String> repl : replace.entrySet()) {
				if(repl.getValue()!=null) {
					context = context.replace(repl.getKey(), repl.getValue());
				}
			}
		}
		lawProgress.setProgressContent(context);
		// The id is cleared so insertSelective leaves it out and the row receives a new id instead
		// of the caller's. The passed object is changed in place.
		lawProgress.setId(null);
		lawProgress.setSubjectType(ProgressTypeEnum.CASE_PROGRESS.name());
		lawProgressMapper.insertSelective(lawProgress);
		return DubboResultBuilder.success();
	}
	/**
	 * 新增流转流程
	 */
	public DubboResult insertCirculation( LawProgress lawProgress) {
		lawProgress.setSubjectType(ProgressTypeEnum.PROCEDURE_PROGRESS.name());
		lawProgress.setId(null);
		lawProgressMapper.insertSelective(lawProgress);
		return DubboResultBuilder.success();
	}
	public DubboResult<ArrayList<LawProgress>> getProgressByType(Long caseId,ProgressTypeEnum type) {
		List<LawProgress> lawProgresses = lawProgressMapper.getProgressByType(caseId,type.name());
		for(LawProgress lawProgress:lawProgresses) {
			String context = lawProgress.getProgressContent();
			// Only one trailing ASCII or full-width semicolon is removed, so "done;;" becomes
			// "done;". The change is made on the returned entities only and is not written back.
			if(context.endsWith(";")||context.endsWith("；")) {
				context = context.substring(0,context.length()-1);
			}
			lawProgress.setProgressContent(context);
		}
		return DubboResultBuilder.success((ArrayList) lawProgresses);
	}
}
