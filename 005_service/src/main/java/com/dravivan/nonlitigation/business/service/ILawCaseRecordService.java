/*
 * Declares how LawCaseRecord entries are added and updated, each call returning a LawCaseRecord.
 */
package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.LawCaseRecord;

public interface ILawCaseRecordService {

    LawCaseRecord addLawRecord(LawCaseRecord lawCaseRecord);

    LawCaseRecord updateLawRecord(LawCaseRecord lawCaseRecord);
}
