package com.dravivan.nonlitigation.business.api;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * Mediator records. pageLittleMediatorList returns a bare PageInfo rather than a DubboResult, so
 * it carries no wrapper status. bathAdd takes one areaCode for the whole list of mediators.
 */
public interface LittleMediatorServiceApi {


    /**
     * 批量添加信息员
     * @param mediators
     * @param areaCode
     * @return
     */
    DubboResult bathAdd(List<LittleMediator> mediators, String areaCode);

    /**
     * 删除信息员
     * @param record
     * @return
     */
    DubboResult delete(LittleMediator record);

    /**
     * 查询信息员
     * @param mediator
     * @return
     */
    DubboResult<LittleMediator> selectOne(LittleMediator mediator);

    /**
     * 分页查询信息员
     * @param pageQueryMediatorRequestDTO
     * @return
     */
    PageInfo<MediatorResponseDTO> pageLittleMediatorList(MediatorQueryDTO pageQueryMediatorRequestDTO);

    /**
     * 根据机构Id和信息员Id查询
     * @param mechanismId
     * @param mediatorId
     * @return
     */
    DubboResult<LittleMediator> getAreaCode(String mechanismId, String mediatorId);
}
