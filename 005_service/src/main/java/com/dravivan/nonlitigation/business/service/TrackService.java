/*
 * Declares saving of org logs, user logs by id and login logs tagged with an org type.
 */
package com.dravivan.nonlitigation.business.service;

import com.dravivan.nonlitigation.business.domain.LogLogin;
import com.dravivan.nonlitigation.business.domain.LogOrg;

public interface TrackService {

	Long saveLogOrg(LogOrg org);

	Long saveLogUser(Long id);

	void saveLogLogin(LogLogin logLogin, String orgType);
}
