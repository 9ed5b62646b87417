/*
 * Keeps the mediator table through LittleMediatorMapper. Covers replacing all mediators of an area
 * in one transaction, deleting or finding by the fields set on an entity, a paged query and a
 * lookup by administrator and department code. Single-row lookups return the first match, or
 * success with no data.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.LittleMediatorServiceApi;
import com.dravivan.nonlitigation.business.dao.LittleMediatorMapper;
import com.dravivan.nonlitigation.business.domain.LittleMediator;
import com.dravivan.nonlitigation.business.requestdto.MediatorQueryDTO;
import com.dravivan.nonlitigation.business.responsedto.MediatorResponseDTO;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@Service
public class LittleMediatorServiceApiImpl implements LittleMediatorServiceApi {

    @Resource
    LittleMediatorMapper littleMediatorMapper;

    @Override
    @Transactional
    public DubboResult bathAdd(List<LittleMediator> littleMediatorList, String areaCode) {

        LittleMediator littleMediator = new LittleMediator();
        littleMediator.setAreaCode(areaCode);
        // Deletes every row whose area code equals areaCode, because it is the only field set on
        // the entity.
        littleMediatorMapper.delete(littleMediator);
        littleMediatorMapper.insertList(littleMediatorList);

        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult delete(LittleMediator littleMediator) {
        // Deletes all rows matching the argument's non-null fields.
        littleMediatorMapper.delete(littleMediator);
        return DubboResultBuilder.success();
    }

    @Override
    public DubboResult<LittleMediator> selectOne(LittleMediator littleMediator) {
        // Several rows may match, but only the first is returned, and no match gives success
        // without data.
        List<LittleMediator> list = littleMediatorMapper.select(littleMediator);
        if (CollectionUtils.isNotEmpty(list)) {
            return DubboResultBuilder.success(list.get(0));
        } else {
            return DubboResultBuilder.success();
        }
    }

    @Override
    public PageInfo<MediatorResponseDTO> pageLittleMediatorList(MediatorQueryDTO requestDTO) {
        // PageHelper's page applies only to the next query on this thread, so startPage must come
        // right before the mapper call. The result is a bare PageInfo with totals, not a
        // DubboResult.
        PageHelper.startPage(requestDTO.getPageNum(), requestDTO.getPageSize(), true);
        List<MediatorResponseDTO> mediatorList = littleMediatorMapper.pageLittleMediatorList(requestDTO);
        return new PageInfo<MediatorResponseDTO>(mediatorList);
    }

    @Override
    public DubboResult<LittleMediator> getAreaCode(String mechanismId, String mediatorId) {
        Example example = new Example(LittleMediator.class);
        // mechanismId is matched against the deptcode property and mediatorId against adminid,
        // both as strings.
        example.createCriteria().andEqualTo("adminid", mediatorId).andEqualTo("deptcode", mechanismId);
        List<LittleMediator> littleMediators = littleMediatorMapper.selectByExample(example);
        if (CollectionUtils.isEmpty(littleMediators)) {
            return DubboResultBuilder.success();
        }
        // The whole first matching entity is returned, not just its area code.
        return DubboResultBuilder.success(littleMediators.get(0));
    }

}
