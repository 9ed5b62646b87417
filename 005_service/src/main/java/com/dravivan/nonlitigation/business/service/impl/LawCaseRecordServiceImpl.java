/*
 * Saves and updates case records through LawCaseRecordMapper, returning the same object it was
 * given.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.dravivan.nonlitigation.business.dao.LawCaseRecordMapper;
import com.dravivan.nonlitigation.business.domain.LawCaseRecord;
import com.dravivan.nonlitigation.business.service.ILawCaseRecordService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LawCaseRecordServiceImpl implements ILawCaseRecordService{

	private static final Logger log = LoggerFactory.getLogger(LawCaseRecordServiceImpl.class);
	
	@Resource
	public LawCaseRecordMapper lawCaseRecordMapper;

	@Override
	public LawCaseRecord addLawRecord(LawCaseRecord lawCaseRecord) {
		// insertSelective writes only the non-null fields, leaving the other columns to their
		// database defaults.
		lawCaseRecordMapper.insertSelective(lawCaseRecord);
		return lawCaseRecord;
	}

	@Override
	public LawCaseRecord updateLawRecord(LawCaseRecord lawCaseRecord) {
		// updateByPrimaryKey writes every column, so null fields in the record overwrite the
		// stored values.
		lawCaseRecordMapper.updateByPrimaryKey(lawCaseRecord);
		return lawCaseRecord;
	}
	
}
