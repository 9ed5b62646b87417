/*
 * Writes operation logs and looks up an interface description by its path.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.nonlitigation.business.domain.InterfaceDescLog;
import com.dravivan.nonlitigation.business.domain.OperateLog;

/**
 * Neither call uses a DubboResult: addLogInfo returns nothing and selectByPath returns the
 * InterfaceDescLog directly.
 */
public interface LogInfoServiceApi {

  /**
   * 添加日志信息
   * @param operateLog
   */
  void addLogInfo(OperateLog operateLog);

  /**
   * 根据路径获取日志描述
   */
  InterfaceDescLog selectByPath(String infPath);
}
