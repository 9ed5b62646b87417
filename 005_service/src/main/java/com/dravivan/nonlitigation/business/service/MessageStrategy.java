/*
 * Implemented by beans that MessageStrategyFactory chooses by their MessageType annotation.
 */
package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.MsgInfo;

import java.util.List;

public interface MessageStrategy {

	List<MsgInfo> getMessageInfo(Long caseId,Integer informHandleType);
}
