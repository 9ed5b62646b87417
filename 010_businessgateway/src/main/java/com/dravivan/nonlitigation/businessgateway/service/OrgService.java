/*
 * Declares organisation and personnel administration: saving, fetching, deleting and listing
 * organisations, listing, fetching and updating persons, adding users, checking a user name, and
 * looking up areas by user or by parent code.
 */
package com.dravivan.nonlitigation.businessgateway.service;

import com.dravivan.framework.domain.APIResult;
import com.dravivan.nonlitigation.business.requestdto.OrgUserAddRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.QueryPerRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.SaveOrgRequestDTO;
import com.dravivan.nonlitigation.business.requestdto.UpdatePerRequestDTO;

/**
 * Every operation returns a generic APIResult, so the payload type is fixed by the implementation.
 * getOrg, delOrg and getPer take Integer ids, while getArea takes the user id as a String.
 */
public interface OrgService {

    APIResult saveOrg(SaveOrgRequestDTO saveOrgRequestDTO);

    APIResult getOrg(Integer id);

    APIResult delOrg(Integer id);

    APIResult listOrg(QueryOrgRequestDTO queryOrgRequestDTO);

    APIResult listPer(QueryPerRequestDTO requestDTO);

    APIResult updatePer(UpdatePerRequestDTO updatePerRequestDTO);

    APIResult getArea(String userId);

    APIResult getPer(Integer personId);

    APIResult checkName(String userName);

    APIResult addUser(OrgUserAddRequestDTO orgUserAddRequestDTO);

    APIResult getAreas(String parentCode);

    /**
     * listMyOrg and listAddOrg take no arguments, so any scoping to the caller must come from the
     * implementation.
     */
    APIResult listMyOrg();

    APIResult listAddOrg();
}
