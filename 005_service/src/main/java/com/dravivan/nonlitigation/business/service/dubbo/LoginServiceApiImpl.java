/*
 * Records login events through LoginMapper, stamping each row with the current time. saveLoginInfo
 * stores a login-source row for a WeChat user with the given login type. saveModuleLogin stores a
 * module-access row for a user and wraps the insert count in a DubboResult.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.LoginServiceApi;
import com.dravivan.nonlitigation.business.dao.LoginMapper;
import com.dravivan.nonlitigation.business.domain.LoginModuleLog;
import com.dravivan.nonlitigation.business.domain.LoginSourceLog;
import com.dravivan.nonlitigation.business.responsedto.WeChatUserInfoResponseDTO;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LoginServiceApiImpl implements LoginServiceApi {
	private static final Logger log = LoggerFactory.getLogger(LoginServiceApiImpl.class);

	@Resource
	public LoginMapper loginMapper;

	@Override
	public void saveLoginInfo(WeChatUserInfoResponseDTO loginUser,String loginType) {
		LoginSourceLog loginSourceLog = new LoginSourceLog();
		// The user id and name come from the WeChat user info. A null loginUser throws before
		// anything is stored.
		loginSourceLog.setUserId(loginUser.getId());
		loginSourceLog.setUserName(loginUser.getUserName());
		loginSourceLog.setLoginType(loginType);
		loginSourceLog.setLoginTime(new Date());
		loginMapper.saveLoginInfo(loginSourceLog);
	}

	@Override
	public DubboResult saveModuleLogin(String moduleName, String currentUserName, Integer currentUserId) {
		LoginModuleLog loginModuleLog = new LoginModuleLog();
		loginModuleLog.setUserId(currentUserId);
		loginModuleLog.setUserName(currentUserName);
		loginModuleLog.setModuleName(moduleName);
		loginModuleLog.setAccessTime(new Date());
		// count is the row count the mapper reports. Only a negative value yields the error
		// result, so a count of zero still returns success.
		int count = loginMapper.saveModuleLogin(loginModuleLog);
		if (count < 0) {
			return DubboResultBuilder.error("操作失败！");
		}
		return DubboResultBuilder.success("操作完成");
	}

}
