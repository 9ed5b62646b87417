/*
 * Pulls external ODR data into local tables. Only externelData returns a DubboResult; three of the
 * void calls take a periodDate String.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;

/**
 * The void methods return nothing to the caller, so their outcome shows only through what the
 * implementation stores.
 */
public interface CaseOriginLogServiceApi {

  /**
   * 获取外部ODR数据并保存到表中
   * @return
   */
  DubboResult externelData(PeopleMediateRequestDTO peopleMediateRequestDTO);

  /**
   * 获取外部ODR数据并保存到表中
   */
  void externelAgoData();

  /**
   * 人民调解定时获取外部ODR数据并保存到表中
   */
  void peopleMediation(String periodDate);

  /**
   * 行政复议定时获取外部ODR数据并保存到表中
   */
  void administrativeReview(String periodDate);

  /**
   * 获取外部ODR数据并保存到表中
   */
  void courtData(String periodDate);

}
