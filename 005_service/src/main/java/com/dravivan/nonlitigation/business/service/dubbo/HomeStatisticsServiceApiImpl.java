/*
 * Builds the home-page dashboard figures: counts of cases, progress rows, organizations and staff,
 * each wrapped in a DubboResult list of DTOs. Most methods follow one path. They put a time window
 * into a param map, add the user's organization and mechanism scope through a lookup, and query
 * cases in that scope. They then put those case ids back into the same map to query progress rows,
 * and count distinct case ids. Id sets are seeded or padded with -1L so that no set handed to a
 * query is empty. The month-on-month methods run the same query again on a copied map with the
 * last-month window, and derive a rise/fall flag and a percentage from the two counts.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.nonlitigation.business.api.HomeStatisticsServiceApi;
import com.dravivan.nonlitigation.business.common.enums.CaseShowStatusEnum;
import com.dravivan.nonlitigation.business.common.enums.ProgressStatusEnum;
import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.LawProgressMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.dao.UserMapper;
import com.dravivan.nonlitigation.business.dao.UserRoleRelationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.LawProgress;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.domain.User;
import com.dravivan.nonlitigation.business.domain.UserRoleRelation;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseOriginResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeCaseTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeDisputeTypeResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.HomeStatisticsResponseDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

/**
 * A Spring bean implementing the Dubbo-exposed statistics API. It keeps no per-call state: every
 * method builds its own param map, and only the injected mappers and services are shared.
 */
@Service
public class HomeStatisticsServiceApiImpl implements HomeStatisticsServiceApi {
    private static final Logger log = LoggerFactory.getLogger(HomeStatisticsServiceApiImpl.class);

    @Resource
    private LawCaseMapper lawCaseMapper;
    @Resource
    private MechanismMapper mechanismMapper;

    @Resource
    private OrganizationMapper organizationMapper;

    @Resource
    private LawProgressMapper lawProgressMapper;

    @Resource
    private UserRoleRelationMapper userRoleRelationMapper;

    @Resource
    private UserMapper userMapper;

    /**
     * Supplies the scope lookups used by most methods: serachOrgIdAndMechanismId fills param in
     * place, and getCaseIdByProgress returns a map that callers merge in.
     * mechanismAndPersonnelStatistics uses this class's own serachOrgIdAndMechanismId instead.
     */
    @Resource
    private CaseSearchServiceImpl caseSearchService;

    @Override
    public DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthLawCaseStatistics(Long userId, Long menuId, String startTime, String endTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        //查出用户所在机构，以及权限范围
        caseSearchService.serachOrgIdAndMechanismId(userId, true, param);
        // regionStatistics reads startTime, endTime and the scope keys just added, so the scope
        // lookup must run first.
        List<LawCase> lawCases = this.lawCaseMapper.regionStatistics(param);
        //重新给案件id赋值
        param.put("regionCaseId", (lawCases != null && lawCases.size() > 0) ?
                lawCases.stream().map(LawCase::getId).collect(Collectors.toSet()) : getEmptySet());

        // getProgressByCaseId filters on regionCaseId. When no cases matched, that key holds only
        // -1L, so the count below comes out as whatever the query returns for that placeholder.
        List<LawProgress> lawProgresses = this.lawProgressMapper.getProgressByCaseId(param);
        List<HomeStatisticsResponseDTO> homeStatisticsResponseDTOS = new ArrayList<>();
        HomeStatisticsResponseDTO homeStatisticsResponseDTO = new HomeStatisticsResponseDTO();
        // Counts distinct case ids, so a case with several progress rows in the period counts
        // once.
        homeStatisticsResponseDTO.setHomeStatisticsCount(lawProgresses.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()).size());
        homeStatisticsResponseDTO.setHomeStatisticsName("本月分派至所辖机构案件");
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTO);
        // The raw cast succeeds because the list was created as an ArrayList.
        return DubboResultBuilder.success((ArrayList) homeStatisticsResponseDTOS);
    }

    @Override
    public DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthDistrictStatistics(Long userId, Long menuId, String startTime, String endTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        //查出用户所在机构，以及权限范围
        caseSearchService.serachOrgIdAndMechanismId(userId, true, param);
        List<LawCase> lawCases = this.lawCaseMapper.regionStatistics(param);
        //重新给案件id赋值
        param.put("regionCaseId", (lawCases != null && lawCases.size() > 0) ?
                lawCases.stream().map(LawCase::getId).collect(Collectors.toSet()) : getEmptySet());

        List<LawProgress> lawProgresses = this.lawProgressMapper.getProgressByCaseId(param);
        // The operator id of a progress row is treated as a mechanism id. An empty progress list
        // yields the placeholder set {-1L}.
        Set<Long> mechanismIds = (lawProgresses != null && lawProgresses.size() > 0) ?
                lawProgresses.stream().map(LawProgress::getOperatorId).collect(Collectors.toSet()) : getEmptySet();
        // Makes sure the IN list is never empty. If the set already holds -1L, this adds nothing.
        mechanismIds.add(-1L);
        // Keeps only mechanisms with status 0. Progress rows whose operator is inactive or not a
        // mechanism then match nothing in the loop below and are left out of every level.
        Example e = new Example(Mechanism.class);
        e.createCriteria().
                andEqualTo("status", 0).
                andIn("id", mechanismIds);
        List<Mechanism> mechanisms = this.mechanismMapper.selectByExample(e);
        List<LawProgress> provLawProgressList = new ArrayList<>();
        List<LawProgress> cityLawProgressList = new ArrayList<>();
        List<LawProgress> areaLawProgressList = new ArrayList<>();
        //省市县各级机构进行分类。操作人id=机构id
        for(Mechanism m : mechanisms) {
            for(LawProgress lp : lawProgresses) {
                // Operator ids are matched to mechanism ids by longValue; == on two Long objects
                // would compare references. Each progress row is checked against every mechanism.
                // A mechanism with no region level (a department) counts at no level.
                if(lp.getOperatorId().longValue()==m.getId().longValue() && m.getRegionLevel() != null){
                    // Level "3" and level "4" both go to the district bucket, and any other level
                    // string is ignored. For example, a mechanism at level "4" adds its rows to
                    // the third output row.
                    switch (m.getRegionLevel()){
                        case "1":
                            provLawProgressList.add(lp);
                            break;
                        case "2":
                            cityLawProgressList.add(lp);
                            break;
                        case "3":
                        case "4":
                            areaLawProgressList.add(lp);
                            break;

                    }
                }
            }
        }
        List<HomeStatisticsResponseDTO> homeStatisticsResponseDTOS = new ArrayList<>();
        // The three rows are always emitted, even at count 0. Each counts distinct case ids, so
        // two city-level rows for case 7 give 1. A case worked at both city and district level is
        // counted in both rows.
        for(int i=1; i<=3; i++) {
            HomeStatisticsResponseDTO homeStatisticsResponseDTO = new HomeStatisticsResponseDTO();
            if(i==1){
                homeStatisticsResponseDTO.setHomeStatistics("1");
                homeStatisticsResponseDTO.setHomeStatisticsName("省级");
                homeStatisticsResponseDTO.setHomeStatisticsCount((provLawProgressList != null && provLawProgressList.size() > 0) ?
                        provLawProgressList.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()).size() : 0);
            }else if(i==2){
                homeStatisticsResponseDTO.setHomeStatistics("2");
                homeStatisticsResponseDTO.setHomeStatisticsName("市级");
                homeStatisticsResponseDTO.setHomeStatisticsCount((cityLawProgressList != null && cityLawProgressList.size() > 0) ?
                        cityLawProgressList.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()).size() : 0);
            }else if(i==3){
                homeStatisticsResponseDTO.setHomeStatistics("3");
                homeStatisticsResponseDTO.setHomeStatisticsName("区级");
                homeStatisticsResponseDTO.setHomeStatisticsCount((areaLawProgressList != null && areaLawProgressList.size() > 0) ?
                        areaLawProgressList.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()).size() : 0);
            }
            homeStatisticsResponseDTOS.add(homeStatisticsResponseDTO);
        }
        return DubboResultBuilder.success((ArrayList) homeStatisticsResponseDTOS);
    }

    @Override
    public DubboResult<ArrayList<HomeStatisticsResponseDTO>> monthMediateResultStatistics(Long userId, Long menuId, String circulationStatus, String startTime, String endTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        //查出用户所在机构，以及权限范围
        Map<String, Object> caseIdByProgress = this.caseSearchService.getCaseIdByProgress(userId, true, param);
        // The scope entries returned by getCaseIdByProgress are merged into param, next to the
        // window, for getWorkerCaseList.
        param.putAll(caseIdByProgress);
        List<LawCase> workerCaseList = this.lawCaseMapper.getWorkerCaseList(param);
        //重新给案件id赋值
        param.put("caseId", (workerCaseList != null && workerCaseList.size() > 0) ?
                workerCaseList.stream().map(LawCase::getId).collect(Collectors.toSet()) : getEmptySet());
        // The split yields a one-element array holding the constant's name. It is passed as an
        // array because getProgressByStatus is also given arrays of several statuses elsewhere.
        param.put("progressStatus", ProgressStatusEnum.REJECT.name().split(","));
        List<LawProgress> progressByStatus = this.lawProgressMapper.getProgressByStatus(param);
        // Only cases with status 0 are counted, so a rejected case that is no longer active is
        // excluded. An empty id set falls back to {-1L}.
        Example example = new Example(LawCase.class);
        example.createCriteria().
                andEqualTo("status", 0).
                andIn("id", (progressByStatus != null && progressByStatus.size() > 0) ?
                        progressByStatus.stream().map(LawProgress::getCaseId).collect(Collectors.toSet()) : getEmptySet());
        List<LawCase> lawCases = this.lawCaseMapper.selectByExample(example);
        HomeStatisticsResponseDTO hsr = new HomeStatisticsResponseDTO();
        hsr.setHomeStatistics(ProgressStatusEnum.REJECT.name());
        hsr.setHomeStatisticsName("不受理");
        hsr.setHomeStatisticsCount(lawCases.size());

        // circulationStatus is a comma-separated list of codes. A null value throws here.
        String[] split = circulationStatus.split(",");
        param.put("circulationStatus", split);
        List<HomeStatisticsResponseDTO> homeStatisticsResponseDTOS = this.lawCaseMapper.monthMediateResultStatistics(param);
        HomeStatisticsResponseDTO remove = new HomeStatisticsResponseDTO();
        for(HomeStatisticsResponseDTO h : homeStatisticsResponseDTOS) {
            // Each code returned by the mapper must be a CaseShowStatusEnum constant name. Any
            // other code makes valueOf throw IllegalArgumentException. The display name comes from
            // the enum's value.
            h.setHomeStatisticsName(CaseShowStatusEnum.valueOf(h.getHomeStatistics()).getValue());
            // The matching row is only remembered here and removed after the loop, because
            // removing it inside the for-each would throw ConcurrentModificationException.
            if(h.getHomeStatistics().equals(CaseShowStatusEnum.TO_BE_REASSIGNED.name())) {
                remove = h;
            }
        }
        homeStatisticsResponseDTOS.remove(remove);
        // The not-accepted row is always the last element.
        homeStatisticsResponseDTOS.add(hsr);
        return DubboResultBuilder.success((ArrayList) homeStatisticsResponseDTOS);
    }

    @Override
    public DubboResult<ArrayList<HomeStatisticsResponseDTO>> progressStatusStatistics(Long userId, Long menuId, String progressStatus) {
        Map<String, Object> param = new HashMap<>();
        //查出用户所在机构，以及权限范围
        Map<String, Object> caseIdByProgress = this.caseSearchService.getCaseIdByProgress(userId, true, param);
        param.putAll(caseIdByProgress);

        List<LawCase> workerCaseList = this.lawCaseMapper.getWorkerCaseList(param);
        //重新给案件id赋值
        param.put("caseId", (workerCaseList != null && workerCaseList.size() > 0) ?
                workerCaseList.stream().map(LawCase::getId).collect(Collectors.toSet()) : getEmptySet());

        // progressStatus is a comma-separated list of codes. Rows whose status is not one of the
        // three handled below are fetched but not counted.
        String[] split = progressStatus.split(",");
        param.put("progressStatus", split);
        //根据状态查询进度
        List<LawProgress> progress = this.lawProgressMapper.getProgressByStatus(param);
        List<LawCase> progressASSIGN = new ArrayList<>();
        List<LawCase> progressTRANSFER = new ArrayList<>();
        List<LawCase> progressRETURN = new ArrayList<>();

        // Issues one case query per progress row, so the cost grows with the number of rows. The
        // query returns the case only while its status is 0.
        for(int i = 0; i < progress.size(); i++) {
            LawProgress lawProgress = progress.get(i);
            Example example = new Example(LawCase.class);
            example.createCriteria().
                    andEqualTo("status", 0).
                    andEqualTo("id", lawProgress.getCaseId());
            List<LawCase> lawCases = this.lawCaseMapper.selectByExample(example);
            if(lawProgress.getProgressStatus().equals(ProgressStatusEnum.ASSIGN.toString())) {
                progressASSIGN.addAll(lawCases);
            } else if(lawProgress.getProgressStatus().equals(ProgressStatusEnum.TRANSFER.toString())) {
                progressTRANSFER.addAll(lawCases);
            } else if(lawProgress.getProgressStatus().equals(ProgressStatusEnum.RETURN.toString())) {
                progressRETURN.addAll(lawCases);
            }
        }
        List<HomeStatisticsResponseDTO> homeStatisticsResponseDTOS = new ArrayList<>();
        HomeStatisticsResponseDTO homeStatisticsResponseDTORETURN = new HomeStatisticsResponseDTO();
        // Counting distinct ids keeps a case with two RETURN rows at 1.
        homeStatisticsResponseDTORETURN.setHomeStatisticsCount((progressRETURN != null && progressRETURN.size() > 0) ?
                progressRETURN.stream().map(LawCase::getId).collect(Collectors.toSet()).size() : 0);
        homeStatisticsResponseDTORETURN.setHomeStatistics(ProgressStatusEnum.RETURN.toString());
        homeStatisticsResponseDTORETURN.setHomeStatisticsName(ProgressStatusEnum.RETURN.getDesc());
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTORETURN);

        HomeStatisticsResponseDTO homeStatisticsResponseDTOASSIGN = new HomeStatisticsResponseDTO();
        homeStatisticsResponseDTOASSIGN.setHomeStatisticsCount((progressASSIGN != null && progressASSIGN.size() > 0) ?
                progressASSIGN.stream().map(LawCase::getId).collect(Collectors.toSet()).size() : 0);
        homeStatisticsResponseDTOASSIGN.setHomeStatistics(ProgressStatusEnum.ASSIGN.toString());
        homeStatisticsResponseDTOASSIGN.setHomeStatisticsName(ProgressStatusEnum.ASSIGN.getDesc());
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTOASSIGN);

        HomeStatisticsResponseDTO homeStatisticsResponseDTOTRANSFER = new HomeStatisticsResponseDTO();
        homeStatisticsResponseDTOTRANSFER.setHomeStatisticsCount((progressTRANSFER != null && progressTRANSFER.size() > 0) ?
                progressTRANSFER.stream().map(LawCase::getId).collect(Collectors.toSet()).size() : 0);
        homeStatisticsResponseDTOTRANSFER.setHomeStatistics(ProgressStatusEnum.TRANSFER.toString());
        homeStatisticsResponseDTOTRANSFER.setHomeStatisticsName(ProgressStatusEnum.TRANSFER.getDesc());
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTOTRANSFER);
        return DubboResultBuilder.success((ArrayList) homeStatisticsResponseDTOS);
    }

    @Override
    public DubboResult<ArrayList<HomeCaseTypeResponseDTO>> monthCaseTypeStatistics(Long userId, Long menuId, String caseType, String startTime, String endTime, String lastMonthStartTime, String lastMonthEndTime) {
        Map<String, Object> param = new HashMap<>();
        param.put("startTime", startTime);
        param.put("endTime", endTime);
        param.put("lastMonthStartTime", lastMonthStartTime);
        param.put("lastMonthEndTime", lastMonthEndTime);
        //查出用户所在机构，以及权限范围
        Map<String, Object> caseIdByProgress = this.caseSearchService.getCaseIdByProgress(userId, true, param);
        param.putAll(caseIdByProgress);
        //本月数据统计。所传的时间段为本月
        List<HomeCaseTypeResponseDTO> homeCaseTypeResponseDTOS = this.lawCaseMapper.monthCaseTypeStatistics(param);
        //用户所选择案件类型
        String[] newCaseTypes = caseType.split(",");
        // Arrays.asList is fixed-size and does not support remove, so the next line copies it into
        // an ArrayList that the loop below can shrink.
        List<String> newCaseTypes1 = Arrays.asList(newCaseTypes);
        //案件类型集合
        List<String> caseTypes = new ArrayList<>(newCaseTypes1);
        boolean flag = true ;
        int n = 0;
        // After this loop, caseTypes holds the requested types that had no row this month.
        for(HomeCaseTypeResponseDTO hct : homeCaseTypeResponseDTOS) {
            //根据返回的caseType来判断所传进来的caseType是否有数据，如果没数据有再重新组装
            n++;
            caseTypes.remove(hct.getCaseType());
            // flag turns false once the number of returned rows reaches the number of requested
            // types. For example, with "A,B,C" requested and rows only for A and B, n ends at 2,
            // flag stays true, and C is considered for padding.
            if(n==newCaseTypes.length){
                flag = false;
            }
            //根据案件类型查出争议类型
            hct.setDisputeTypeResponseDTOList(this.monthDisputeTypeStatistics(param, hct.getCaseType()));
            //根据案件类型查出上月的数据。并将数据整理到对象中
            serachLastMonthCaseType(hct,param);
        }
        if(flag){
            for(String caseTypeCode : caseTypes){
                HomeCaseTypeResponseDTO hct = new HomeCaseTypeResponseDTO();
                hct.setCaseType(caseTypeCode);
                // The zero count must be set before serachLastMonthCaseType, which unboxes it for
                // its comparison. A null would throw.
                hct.setMonthCaseTypeCount(0);
                //根据案件类型查出上月的数据。并将数据整理到对象中
                serachLastMonthCaseType(hct,param);
                //如果本月上个月都为0则不予显示
                if(hct.getLastMonthCaseTypeCount()!=0){
                    // A padded type is added only when last month had cases, so a type that is
                    // zero in both months is left out.
                    homeCaseTypeResponseDTOS.add(hct);
                }
            }
        }
        // The raw cast succeeds because the mapper's list is returned as is and only appended to.
        return DubboResultBuilder.success((ArrayList) homeCaseTypeResponseDTOS);
    }

    @Override
    public DubboResult<ArrayList<HomeCaseOriginResponseDTO>> caseOriginStatistics(Long userId, Long menuId, String caseOrigin, String year) {
        ArrayList<HomeCaseOriginResponseDTO> list = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();

        param.put("year",year);
        //查出用户所在机构，以及权限范围
        Map<String,Object> caseIdByProgress = caseSearchService.getCaseIdByProgress(userId,true,param);
        param.putAll(caseIdByProgress);
        String[] split = caseOrigin.split(",");
        for(String s : split){
            // The same param map is reused, and originCode is overwritten on each pass, so each
            // query sees only the current code.
            param.put("originCode",s);
            ArrayList<HomeCaseOriginResponseDTO> homeCaseOriginResponseDTOS = this.lawCaseMapper.caseOriginStatistics(param);
            HomeCaseOriginResponseDTO homeCaseOriginResponseDTO = new HomeCaseOriginResponseDTO();
            homeCaseOriginResponseDTO.setCaseOrigin(s);
            for(HomeCaseOriginResponseDTO h : homeCaseOriginResponseDTOS){
                // The month string is one-based. A row with months "03" parses to 3 and fills
                // index 2.
                homeCaseOriginResponseDTO.getCaseOriginCounts()[Integer.parseInt(h.getMonths())-1] = h.getCaseOriginCount();
            }
            // year must parse as an integer or this throws NumberFormatException. In May of the
            // current year getMonth() is 5, so only the first five entries are kept. In December
            // the array is left untouched.
            if(Integer.parseInt(year)==this.getYear()){
                if(this.getMonth()!=12){
                    int[] caseOriginCounts = homeCaseOriginResponseDTO.getCaseOriginCounts();
                    caseOriginCounts = Arrays.copyOf(caseOriginCounts,this.getMonth());
                    //当年只返回截至当前月份的数据
                    homeCaseOriginResponseDTO.setCaseOriginCounts(caseOriginCounts);
                }
            }
            list.add(homeCaseOriginResponseDTO);
        }
        return  DubboResultBuilder.success(list);
    }

    /**
     * Calendar.MONTH is zero-based, so adding 1 gives 1 to 12 in the default time zone.
     */
    private int getMonth() {
        Calendar cale = Calendar.getInstance();
        int month = cale.get(Calendar.MONTH)+1;
        return month;
    }

    private int getYear(){
        Calendar cale = Calendar.getInstance();
        int year = cale.get(Calendar.YEAR);
        return year;
    }

    @Override
    public DubboResult<ArrayList<HomeStatisticsResponseDTO>> mechanismAndPersonnelStatistics(Long userId, Long menuId) {
        ArrayList<HomeStatisticsResponseDTO> homeStatisticsResponseDTOS = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();
        this.serachOrgIdAndMechanismId(userId,true,param);

        HomeStatisticsResponseDTO homeStatisticsResponseDTO1 = new HomeStatisticsResponseDTO();
        Set<Long> orgIdOr = (Set<Long>)param.get("serviceOrgIdOr");
        Set<Long> mechanismIdOr = (Set<Long>)param.get("assignmentMechanismIdOr");
        // Drops the -1L placeholders so they are not counted. These are the same set objects
        // stored in param, so personnelStatistics below also receives them without the
        // placeholder.
        orgIdOr.remove(-1L);
        mechanismIdOr.remove(-1L);
        // With 3 organizations and 2 mechanisms in scope, for example, the first row shows 5.
        homeStatisticsResponseDTO1.setHomeStatisticsCount(orgIdOr.size() + mechanismIdOr.size());
        homeStatisticsResponseDTO1.setHomeStatisticsName("服务机构/成员单位");
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTO1);
        HomeStatisticsResponseDTO homeStatisticsResponseDTO2 = new HomeStatisticsResponseDTO();
        homeStatisticsResponseDTO2.setHomeStatisticsName("服务人员");
        List<UserRoleRelation> userRoleRelations = this.userRoleRelationMapper.personnelStatistics(param);
        homeStatisticsResponseDTO2.setHomeStatisticsCount(0);
        // Only users with status 0 are counted, taken over distinct user ids. When there are no
        // role relations, the count stays at 0.
        if(userRoleRelations!=null&&userRoleRelations.size()>0){
            Example example = new Example(User.class);
            example.createCriteria().
                    andEqualTo("status",0).
                    andIn("id",userRoleRelations.stream().map(UserRoleRelation::getUserId).collect(Collectors.toSet()));
            List<User> users = this.userMapper.selectByExample(example);
            homeStatisticsResponseDTO2.setHomeStatisticsCount(users.size());
        }
        homeStatisticsResponseDTOS.add(homeStatisticsResponseDTO2);
        return DubboResultBuilder.success(homeStatisticsResponseDTOS);
    }

    /**
     *
     * @description 查出上个月案件类型对于本月的增幅
     * @param param
     * @param hct
     */
    public HomeCaseTypeResponseDTO serachLastMonthCaseType(HomeCaseTypeResponseDTO hct, Map<String, Object> param) {
        // Works on a copy so that the caller's param keeps the current-month window.
        // monthCaseTypeStatistics reuses that param for the next case type.
        Map<String, Object> newParam = new HashMap<>();
        newParam.putAll(param);
        newParam.put("caseTypeCode",hct.getCaseType());
        newParam.put("startTime",newParam.get("lastMonthStartTime"));
        newParam.put("endTime",newParam.get("lastMonthEndTime"));
        List<HomeCaseTypeResponseDTO> lastMonthHomeCaseTypeResponseDTOS = this.lawCaseMapper.monthCaseTypeStatistics(newParam);
        if(lastMonthHomeCaseTypeResponseDTOS!=null&&lastMonthHomeCaseTypeResponseDTOS.size()>0){
            // Only the first row's count is used, since the query is narrowed to a single
            // caseTypeCode.
            hct.setLastMonthCaseTypeCount(lastMonthHomeCaseTypeResponseDTOS.get(0).getMonthCaseTypeCount());
        }else{
            hct.setLastMonthCaseTypeCount(0);
        }
        // "2" means equal or up and "3" means down. Equal counts are rewritten to "1" below.
        hct.setRiseOrFall(hct.getMonthCaseTypeCount()>=hct.getLastMonthCaseTypeCount()?"2":"3");
        // Compares int values, because != on two Integer objects compares references.
        if(hct.getMonthCaseTypeCount().intValue()!=hct.getLastMonthCaseTypeCount().intValue()){
            if(hct.getMonthCaseTypeCount()!=0&&hct.getLastMonthCaseTypeCount()!=0){
                // With 15 now and 10 last month: 5 * 1.0 / 10 * 100 = 50, giving "50.00" with flag
                // "2". With 6 against 8, the result is -25, stored as "25.00" with flag "3".
                Double percentage = (hct.getMonthCaseTypeCount() - hct.getLastMonthCaseTypeCount())*1.0 / hct.getLastMonthCaseTypeCount() * 100;
                hct.setPercentage(String.format("%.2f" , Math.abs(percentage)));
            }else{
                // When exactly one side is zero, the change is reported as "100.00". For example,
                // 0 against 4 gives flag "3" and "100.00".
                hct.setPercentage("100.00");
            }
        }else {
            hct.setRiseOrFall("1");
            hct.setPercentage("0.00");
        }
        // Padded case types reach here without a dispute list. They get one built from the
        // original param, which still carries the current window.
        if(hct.getDisputeTypeResponseDTOList()==null||hct.getDisputeTypeResponseDTOList().size()<=0){
            hct.setDisputeTypeResponseDTOList(this.monthDisputeTypeStatistics(param,hct.getCaseType()));
        }
        return hct;
    }

    /**
     *
     * @description 查出本月争议类型及其相对上月的增幅
     * @param param
     * @param caseTypeCode
     */

    public List<HomeDisputeTypeResponseDTO> monthDisputeTypeStatistics(Map<String, Object> param, String caseTypeCode) {
        Map<String, Object> newParam = new HashMap<>();
        newParam.putAll(param);
        newParam.put("caseTypeCode",caseTypeCode);
        //本月争议类型数据统计
        List<HomeDisputeTypeResponseDTO> homeDisputeTypeResponseDTOS = this.lawCaseMapper.monthDisputeTypeStatistics(newParam);
        Set<String> disputeTypes = homeDisputeTypeResponseDTOS.stream().
                map(HomeDisputeTypeResponseDTO::getDisputeType).collect(Collectors.toSet());
        //以下皆是上个月的数据
        newParam.put("startTime",newParam.get("lastMonthStartTime"));
        // From here on, newParam carries the last-month window, both for the comparisons and for
        // the query below.
        newParam.put("endTime",newParam.get("lastMonthEndTime"));
        for(HomeDisputeTypeResponseDTO hdt : homeDisputeTypeResponseDTOS) {
            serachLastMonthDisputeType(hdt,newParam);
        }
        // newParam has no disputeType key at this point, because serachLastMonthDisputeType adds
        // it only to its own copy. This query therefore lists every last-month dispute type for
        // the case type.
        List<HomeDisputeTypeResponseDTO> hdts = this.lawCaseMapper.monthDisputeTypeStatistics(newParam);
        Set<String> allDisputeTypes = hdts.stream().
                map(HomeDisputeTypeResponseDTO::getDisputeType).collect(Collectors.toSet());
        // With this month {X, Y} and last month {Y, Z}, only Z remains. Z is appended with count
        // 0, flag "3" and "100.00".
        allDisputeTypes.removeAll(disputeTypes);
        for(String disputeType : allDisputeTypes){
            HomeDisputeTypeResponseDTO hdt = new HomeDisputeTypeResponseDTO();
            // Set before the comparison, which unboxes the current count.
            hdt.setMonthDisputeTypeCount(0);
            hdt.setDisputeType(disputeType);
            serachLastMonthDisputeType(hdt,newParam);
            homeDisputeTypeResponseDTOS.add(hdt);
        }
        return homeDisputeTypeResponseDTOS;
    }

    /**
     * Expects param to already hold the last-month window, which monthDisputeTypeStatistics sets.
     * It narrows the query to one dispute type and applies the same flag and percentage rules as
     * serachLastMonthCaseType.
     */
    public HomeDisputeTypeResponseDTO serachLastMonthDisputeType(HomeDisputeTypeResponseDTO hdt, Map<String, Object> param) {
        Map<String, Object> newParam = new HashMap<>();
        newParam.putAll(param);
        newParam.put("disputeType",hdt.getDisputeType());
        List<HomeDisputeTypeResponseDTO> lastMonthHomeDisputeTypeResponseDTOS = this.lawCaseMapper.monthDisputeTypeStatistics(newParam);
        if(lastMonthHomeDisputeTypeResponseDTOS!=null&&lastMonthHomeDisputeTypeResponseDTOS.size()>0){
            hdt.setLastMonthDisputeTypeCount(lastMonthHomeDisputeTypeResponseDTOS.get(0).getMonthDisputeTypeCount());
        }else{
            hdt.setLastMonthDisputeTypeCount(0);
        }
        hdt.setRiseOrFall(hdt.getMonthDisputeTypeCount()>=hdt.getLastMonthDisputeTypeCount()?"2":"3");
        if(hdt.getMonthDisputeTypeCount().intValue()!=hdt.getLastMonthDisputeTypeCount().intValue()){
            if(hdt.getMonthDisputeTypeCount()!=0&&hdt.getLastMonthDisputeTypeCount()!=0){
                // For example, 3 now against 2 last month gives (1 * 1.0) / 2 * 100 = 50, stored
                // as "50.00".
                Double percentage = (hdt.getMonthDisputeTypeCount() - hdt.getLastMonthDisputeTypeCount())*1.0 / hdt.getLastMonthDisputeTypeCount() * 100;
                hdt.setPercentage(String.format("%.2f" , Math.abs(percentage)));
            }else{
                hdt.setPercentage("100.00");
            }
        }else {
            hdt.setRiseOrFall("1");
            hdt.setPercentage("0.00");
        }
        return hdt;
    }

    /**
     * Groups the active organizations among orgIds into sets under keys "1", "2" and "3" by region
     * level. Each set is seeded with -1L and never empty. Organizations at any other level are
     * dropped.
     */
    public Map<String, Set<Long>> dealParam(Set<Long> orgIds){
        Map<String, Set<Long>> map = new HashMap<>();
        Set<Long> regionOrgIdsOne = new HashSet<>();
        Set<Long> regionOrgIdsTwo = new HashSet<>();
        Set<Long> regionOrgIdsThr = new HashSet<>();
        regionOrgIdsOne.add(-1L);
        regionOrgIdsTwo.add(-1L);
        regionOrgIdsThr.add(-1L);
        Example orgExample = new Example(Organization.class);
        // Unlike the other queries in this class, status is matched here against the string "0".
        orgExample.createCriteria().andEqualTo("status","0").andIn("id",orgIds);
        List<Organization> organizations = this.organizationMapper.selectByExample(orgExample);
        if(organizations!=null&&organizations.size()>0){
            for(Organization organization : organizations){
                if("1".equals(organization.getRegionLevel())){
                    regionOrgIdsOne.add(organization.getId());
                }else if("2".equals(organization.getRegionLevel())){
                    regionOrgIdsTwo.add(organization.getId());
                }else if("3".equals(organization.getRegionLevel())){
                    regionOrgIdsThr.add(organization.getId());
                }
            }
        }
        map.put("1",regionOrgIdsOne);
        map.put("2",regionOrgIdsTwo);
        map.put("3",regionOrgIdsThr);
        return map;
    }

    /**
     * Adds mechanism ids to mechIds and returns that same set. If orgIds is not null, it also
     * fills orgIds through getManageOrg. dataRange widens the scope from the mechanism itself to
     * the mechanisms listed by getLowMechanisms.
     */
    public Set<Long> dealParam(Set<Long> mechIds,Set<Long> orgIds,Mechanism mechanism,boolean dataRange){
        if(dataRange){
            // With dataRange, the mechanism's own id is added only at region level "1" or "2". The
            // lower-mechanism lookup below runs at every level.
            if("1".equals(mechanism.getRegionLevel())||"2".equals(mechanism.getRegionLevel())){
                mechIds.add(mechanism.getId());
                getManageOrg(mechanism,orgIds);
            }
            List<Mechanism> mechanisms = this.mechanismMapper.getLowMechanisms(mechanism.getRegionLevel(),mechanism.getRegionCode(),mechanism.getMechanismType());
            for(Mechanism m : mechanisms){
                mechIds.add(m.getId());
                getManageOrg(mechanism,orgIds);
            }
        }else{
            mechIds.add(mechanism.getId());//数据范围是本级，只查询本级的机构id
            getManageOrg(mechanism,orgIds);
        }
        return mechIds;
    }

    /**
     * Adds the ids of organizations found for the mechanism's region code and level. It does
     * nothing when orgIds is null.
     */
    public void getManageOrg(Mechanism mechanism, Set<Long> orgIds){
        if(orgIds!=null){
            List<Organization> organizations = this.organizationMapper.getOrgByMech(mechanism.getRegionCode(), mechanism.getRegionLevel());
            for(Organization org : organizations){
                orgIds.add(org.getId());
            }
        }
    }


    /**
     * Fills param with the keys serviceOrgIdOr and assignmentMechanismIdOr. Both hold -1L plus the
     * ids reached from the user's mechanisms (widened when dataRange is true) and the user's own
     * organizations.
     */
    public void serachOrgIdAndMechanismId(Long userId, boolean dataRange, Map<String, Object> param) {
        List<Mechanism> mechanisms = this.mechanismMapper.getUserMechanism(userId, null);
        List<Organization> organizations = this.organizationMapper.getUserOrganization(userId, null);
        Set<Long> mechIds = new HashSet<>();
        Set<Long> orgIds = new HashSet<>();
        mechIds.add(-1L);orgIds.add(-1L);
        if(mechanisms!=null&&mechanisms.size()>0){
            for(Mechanism mechanism : mechanisms){
                // dealParam mutates and returns the same set, so reassigning it changes nothing.
                // Each mechanism's ids accumulate in it.
                mechIds = dealParam(mechIds,orgIds,mechanism,dataRange);
            }
        }
        if(organizations!=null&&organizations.size()>0){
            for(Organization organization : organizations){
                orgIds.add(organization.getId());
            }
        }
        param.put("serviceOrgIdOr",orgIds);param.put("assignmentMechanismIdOr",mechIds);
    }
    /**
     * Returns a new, mutable HashSet on each call, so callers can add to it without affecting one
     * another.
     */
    private Set<Long> getEmptySet(){
        Set<Long> empty = new HashSet<>();
        empty.add(-1L);
        return empty;
    }
}
