package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.common.enums.CaseResultEnum;
import com.dravivan.nonlitigation.business.domain.LogUsage;
import com.dravivan.nonlitigation.business.requestdto.LogUsageDto;
import com.dravivan.nonlitigation.business.responsedto.UserUsageLogDto;
import com.github.pagehelper.PageInfo;

/**
 * Usage logging. Every call except getLogUsageList returns void, so the caller gets no
 * confirmation of a write. getLogUsageList pages by pageNum and pageSize. caseHandle takes a
 * CaseResultEnum, which limits the operation to that enum's constants.
 */
public interface LogUsageServiceApi {

  /**
   * 添加操作日志
   * @param logUsageDto
   * @param userId
   * @param userName
   */
  void addLogUsage(LogUsageDto logUsageDto,Integer userId,String userName);

  /**
   * 案件页面访问数，点击量等
   * @param userUsageLogDto
   */
  void caseAsync(UserUsageLogDto userUsageLogDto);

  /**
   * 机构页面访问数，点击量等
   * @param userUsageLogDto
   */
  void mechanismAsync(UserUsageLogDto userUsageLogDto);

  /**
   * 系统使用情况
   * @param userUsageLogDto
   */
  void systemAsync(UserUsageLogDto userUsageLogDto);

  /**
   * 案件流转操作和时间段
   * @param caseResultEnum
   * @param userUsageLogDto
   */
  void caseHandle(CaseResultEnum caseResultEnum, UserUsageLogDto userUsageLogDto);



}
