/*
 * Queries mediation mechanisms by user and menu, by region code and level, and by partial name,
 * and collects the ids beneath a mechanism or a region at province, city and area level. Region
 * queries pass regionCode with regionLevel, both named for the SQL. searchUserInfo combines
 * organization and mechanism id lists with a search DTO.
 */
package com.dravivan.nonlitigation.business.dao;

import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.requestdto.UserSearchRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.AddressVO;
import com.dravivan.nonlitigation.business.responsedto.MechanismResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.UserSearchResponseDTO;
import com.qizhong.panda.base.MyMapper;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface MechanismMapper extends MyMapper<Mechanism> {

    List<Mechanism> getUserMechanism(@Param("userId") Long userId, @Param("menuId") Long menuId);

    /**
     * provGetList, cityGetList and areaGetList each take one mechanism id and return a list of
     * Long ids, empty when none match.
     */
    List<Long> provGetList(@Param("mecId") Long mecId);

    List<Long> cityGetList(@Param("mecId") Long mecId);

    List<Long> areaGetList(@Param("mecId") Long mecId);

    List<Mechanism> getMechanismByRegionCode(@Param("regionCode") String regionCode);

    List<Mechanism> getLowMechanisms(@Param("regionLevel") String regionLevel, @Param("regionCode") String regionCode, @Param("mechanismType") String mechanismType);

    /**
     * 通过名称模糊查询调解组织信息
     * @param name 需要模糊查询的名字
     * @return 返回调解组织的集合
     */
    List<Mechanism> getMechanismByLikeName(@Param("name") String name);

    List<MechanismResponseDTO> selectByMap(Map<String,Object> param);

    /**
     * A single unannotated Long, bound to whatever name the SQL uses; getDownCityIds works the
     * same way.
     */
    List<Long> getDownProIds(Long orgId);

    List<Long> getDownCityIds(Long orgId);

    /**
     * Two id lists for foreach plus the DTO, whose fields the SQL reads as param.someField.
     */
    List<UserSearchResponseDTO> searchUserInfo(@Param("orgIds") List<Long> orgIds, @Param("mecIds") List<Long> mecIds, @Param("param") UserSearchRequestDTO param);

    List<Long> getAreaProIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Long> getAreaCityIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Long> getAreaAreaIds(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    List<Mechanism> getPostMechanism(@Param("regionCode") String regionCode, @Param("regionLevel") String regionLevel);

    /**
     * Single-row result: null when the id matches nothing, an exception when several rows match.
     */
    AddressVO queryProvCityArea(@Param("id")BigInteger id);
}
