/*
 * Adds a case from the mini program, saves a case to ODR, or deletes a case by its Long id.
 */
package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.PeopleMediateRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.OdrSaveCaseResponseDTO;

/**
 * Only odrAddCase declares a payload type, OdrSaveCaseResponseDTO, and it takes a separate json
 * String with the request DTO. The other two calls return an untyped DubboResult.
 */
public interface CaseServiceElseApi {

  /**
   * 用于小程序添加案件
   * @param addCaseDTO
   * @return
   */
  DubboResult webAddCase(AddCaseRequestDTO addCaseDTO);

  /**
   * 保存案件到odr
   * @param peopleMediateRequestDto
   * @param json
   * @return
   */
  DubboResult<OdrSaveCaseResponseDTO> odrAddCase(PeopleMediateRequestDTO peopleMediateRequestDto, String json);

  /**
   * 临时删除案件
   * @param id
   * @return
   */
  DubboResult deleteCase(Long id);
}
