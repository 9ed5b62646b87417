/*
 * Serializable request body that pairs one case record with its list of parties, with
 * Lombok-generated getters, setters, equals and hashCode.
 */
package com.dravivan.nonlitigation.open.dto.request;

import com.dravivan.nonlitigation.open.dto.CaseInfo;
import com.dravivan.nonlitigation.open.dto.PartyInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 承接中心事件请求参数
 */
@Data
public class PeopleCaseRequestDTO implements Serializable {

  private CaseInfo caseInfo;

  private List<PartyInfo> partyInfoList;
}
