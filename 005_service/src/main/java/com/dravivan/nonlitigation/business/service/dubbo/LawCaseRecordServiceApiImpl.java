/*
 * Passes case record additions and updates to ILawCaseRecordService and wraps the record it hands
 * back in a success result. The service decides what is stored.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;
import com.dravivan.nonlitigation.business.service.ILawCaseRecordService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LawCaseRecordServiceApiImpl implements LawCaseRecordServiceApi {

	private static final Logger log = LoggerFactory.getLogger(LawCaseRecordServiceApiImpl.class);


	@Resource
	private ILawCaseRecordService lawCaseRecordService;

	/**
	 * @see com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi#addLawRecord(com.dravivan.nonlitigation.business.domain.LawCaseRecord)
	 */
	@Override
	public DubboResult<LawCaseRecord> addLawRecord(LawCaseRecord lawCaseRecord) {
		// The response holds the object the service returns, which replaces the argument, so it
		// need not be the instance that was passed in.
		lawCaseRecord=lawCaseRecordService.addLawRecord(lawCaseRecord);
		return DubboResultBuilder.success(lawCaseRecord);
	}

	/**
	 * @see com.dravivan.nonlitigation.business.api.LawCaseRecordServiceApi#updateLawRecord(com.dravivan.nonlitigation.business.domain.LawCaseRecord)
	 */
	@Override
	public DubboResult<LawCaseRecord> updateLawRecord(LawCaseRecord lawCaseRecord) {
		// As in addLawRecord, the service's return value is what reaches the caller, even if it is
		// null.
		lawCaseRecord=lawCaseRecordService.updateLawRecord(lawCaseRecord);
		return DubboResultBuilder.success(lawCaseRecord);
	}
	
}
