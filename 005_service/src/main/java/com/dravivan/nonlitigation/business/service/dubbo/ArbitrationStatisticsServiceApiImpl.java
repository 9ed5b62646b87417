/*
 * Stores and reports monthly arbitration case statistics per city; the overridden API methods each
 * return a DubboResult. Each stored row holds cumulative yearly figures (civil and commercial
 * accepted cases and target amounts) plus monthly figures. saveArbitrationStatistics first has
 * isParamError check the submitted totals against the mapper's sums for the earlier months and,
 * when a later stored month exists, against the sums around that month. It then derives the
 * monthly figures as the difference from those sums. getArbitrationStatistics and buildCaseResult
 * read the same sum query for one city or every listed city, listArbitration narrows the city list
 * to what a user can reach, and reportStatistical splits a month's counts into random per-day
 * figures through maxDay and randomDay.
 */
package com.dravivan.nonlitigation.business.service.dubbo;

import com.dravivan.framework.domain.DubboResult;
import com.dravivan.framework.domain.DubboResultBuilder;
import com.dravivan.framework.enums.DubboResultCodeEnums;
import com.dravivan.framework.util.AssertUtils;
import com.dravivan.framework.util.StringUtils;
import com.dravivan.nonlitigation.business.api.ArbitrationStatisticsServiceApi;
import com.dravivan.nonlitigation.business.dao.ArbitrationStatisticsMapper;
import com.dravivan.nonlitigation.business.dao.AreasMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.ArbitrationStatistics;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.requestdto.ArbitrationStatisticsRequestDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationResponseDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsReportDTO;
import com.dravivan.nonlitigation.business.responsedto.ArbitrationStatisticsResponseDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Spring service for the statistics API; persistence goes through the injected tk.mybatis mappers,
 * and the only writes happen in saveArbitrationStatistics and updateAfter.
 */
@Service
public class ArbitrationStatisticsServiceApiImpl implements ArbitrationStatisticsServiceApi {
    private static final Logger log = LoggerFactory.getLogger(ArbitrationStatisticsServiceApiImpl.class);

    /**
     * Used only by listArbitration, to fill the parameter map with the mechanismIds and orgIds
     * sets read back there.
     */
    @Resource
    private CaseSearchServiceImpl caseSearchService;
    /**
     * Supplies arbitration bodies with city codes, queried with the parameter maps built in
     * getArbitrationStatistics and listArbitration.
     */
    @Resource
    private AreasMapper areasMapper;
    /**
     * Reads and writes the statistics rows; getArbitrationSum returns a map of BigDecimal sums
     * keyed acceptCaseCivilSum, acceptCaseCommercialSum, targetAmountCivilSum and
     * targetAmountCommercialSum, and every caller here treats a null map or key as 0.
     */
    @Resource
    private ArbitrationStatisticsMapper arbitrationStatisticsMapper;
    /**
     * Mechanism rows give city codes for the user filter in listArbitration and the province code
     * and name for newly inserted records.
     */
    @Resource
    private MechanismMapper mechanismMapper;
    /**
     * Organization rows give the second source of city codes for the user filter in
     * listArbitration.
     */
    @Resource
    private OrganizationMapper organizationMapper;

    /**
     * Looks up the active (status 0) row for one city and register time and copies its cumulative
     * and identity fields into a response DTO; the monthly fields are not copied, and when nothing
     * matches an empty DTO is still returned as a success rather than null.
     */
    @Override
    public DubboResult<ArbitrationStatisticsResponseDTO> getArbitrantionByCodeTime(String cityCode, String registerTime) {
    	ArbitrationStatisticsResponseDTO asr = new ArbitrationStatisticsResponseDTO();
    	Example example = new Example(ArbitrationStatistics.class);
        example.createCriteria()
                .andEqualTo("status", 0)
                .andEqualTo("cityCode", cityCode)
                .andEqualTo("registerTime", registerTime);
        ArbitrationStatistics arbitrationStatistics = arbitrationStatisticsMapper.selectOneByExample(example);
        if(arbitrationStatistics != null) {
        	asr.setAcceptCaseCivil(arbitrationStatistics.getAcceptCaseCivil());
        	asr.setAcceptCaseCommercial(arbitrationStatistics.getAcceptCaseCommercial());
        	asr.setTargetAmountCivil(arbitrationStatistics.getTargetAmountCivil());
        	asr.setTargetAmountCommercial(arbitrationStatistics.getTargetAmountCommercial());
        	asr.setId(arbitrationStatistics.getId());
        	asr.setCityCode(arbitrationStatistics.getCityCode());
        	asr.setArbitrationName(arbitrationStatistics.getArbitrationName());
        	asr.setRegisterTime(arbitrationStatistics.getRegisterTime());
        	asr.setActualYear(arbitrationStatistics.getActualYear());
        	asr.setActualMonth(arbitrationStatistics.getActualMonth());
        	asr.setCityName(arbitrationStatistics.getCityName());
        }
		return DubboResultBuilder.success(asr);
    }
    
    
    /**
     * 设置并保存每月，每年仲裁员的信息
     *
     * @param arbitrationStatisticsRequestDTO
     * @return
     */
    @Override
    @Transactional(timeout = 30)
    public DubboResult saveArbitrationStatistics(ArbitrationStatisticsRequestDTO arbitrationStatisticsRequestDTO) {
        // Inserts a new month record or updates an existing one from submitted cumulative totals,
        // then refreshes the monthly figures of the following stored record. Every check (the
        // AssertUtils calls and isParamError) runs before the first write, and the method runs in
        // one transaction with a 30-second timeout, so the current-month save and the later-record
        // update go out together.
        ArbitrationStatistics arbitration=new ArbitrationStatistics();
        List<ArbitrationStatistics> afterArbitrationList=new ArrayList<>();
        Map<String,Object> param=new HashMap<>();
        // registerTime must hold at least a year and a month separated by "-"; split[0] is the
        // year and split[1] the two-digit month string that is compared with "12" below.
        String[] split = arbitrationStatisticsRequestDTO.getRegisterTime().split("-");
        // December has no later month in the same year, so the lookup of later records is skipped
        // and the list stays empty.
        if(!split[1].equals("12")){
            param.put("cityCode",arbitrationStatisticsRequestDTO.getCityCode());
            param.put("actualYear",split[0]);
            param.put("actualMonth",split[1]);
            // Only the first element of this list is used below, and it is treated as the next
            // stored month: its monthly figures are recomputed against this record's totals.
            afterArbitrationList = arbitrationStatisticsMapper.getAfterArbitrationList(param);
        }

        // A positive id selects the update path; a null or non-positive id inserts a new record.
        if (arbitrationStatisticsRequestDTO.getId() != null &&  arbitrationStatisticsRequestDTO.getId() > 0) {
            //修改
            Example example = new Example(ArbitrationStatistics.class);
            example.createCriteria()
                    .andEqualTo("status", 0)
                    .andEqualTo("id", arbitrationStatisticsRequestDTO.getId());
            arbitration = arbitrationStatisticsMapper.selectOneByExample(example);
            // The row must still be active and keep the same registerTime as the request, so an
            // update cannot move a record to another month; otherwise a PARAM_ERROR is raised
            // asking the user to re-enter the data.
            AssertUtils.assertTrue(arbitration != null && arbitration.getRegisterTime().equals(arbitrationStatisticsRequestDTO.getRegisterTime()),  DubboResultCodeEnums.PARAM_ERROR, "数据错误,请重新填写！");
        } else {
            //新增
            Example examples = new Example(ArbitrationStatistics.class);
            examples.createCriteria()
                    .andEqualTo("status", 0)
                    .andEqualTo("cityCode", arbitrationStatisticsRequestDTO.getCityCode())
                    .andEqualTo("registerTime", arbitrationStatisticsRequestDTO.getRegisterTime());
            List<ArbitrationStatistics> arbitrationStatistics = arbitrationStatisticsMapper.selectByExample(examples);
            // At most one active row per city and register time is allowed, so a second insert for
            // the same month fails with a PARAM_ERROR.
            AssertUtils.assertTrue(arbitrationStatistics == null || arbitrationStatistics.size() <= 0, DubboResultCodeEnums.PARAM_ERROR, "已存在该数据！");
            arbitration.setStatus("0");
            Example e = new Example(Mechanism.class);
            e.createCriteria()
                    .andEqualTo("status", 0)
                    .andEqualTo("cityCode", arbitrationStatisticsRequestDTO.getCityCode());
            List<Mechanism> mechanism = mechanismMapper.selectByExample(e);
            // Province code and name come from the first active mechanism in the city, or are
            // empty strings when the city has none.
            arbitration.setProvCode(mechanism != null && mechanism.size() > 0 ? mechanism.get(0).getProvCode() : "");
            arbitration.setProvName(mechanism != null && mechanism.size() > 0 ? mechanism.get(0).getProvName() : "");
            arbitration.setCityCode(arbitrationStatisticsRequestDTO.getCityCode());
            arbitration.setCityName(arbitrationStatisticsRequestDTO.getArbitrationName()+"市");
            arbitration.setArbitrationName(arbitrationStatisticsRequestDTO.getArbitrationName());
            arbitration.setRegisterTime(arbitrationStatisticsRequestDTO.getRegisterTime());
            arbitration.setActualYear(split[0]);
            arbitration.setActualMonth(split[1]);
        }

       // isParamError both validates the submitted totals and returns the earlier-month sums used
       // below; the later record, when present, is passed so the totals are also checked against
       // it.
       Map<String,BigDecimal> beforeSum= isParamError(arbitrationStatisticsRequestDTO,(afterArbitrationList.size() == 0 || afterArbitrationList == null)? null:afterArbitrationList.get(0));
        Long acceptCaseCivilSum=0L,acceptCaseCommercialSum=0L,targetAmountCivilSum=0L,targetAmountCommercialSum=0L;
        // When the map or a key is null the sum counts as 0, so the monthly figure equals the
        // submitted cumulative figure.
        if(beforeSum !=null){
            acceptCaseCivilSum=beforeSum.get("acceptCaseCivilSum")==null?0:(beforeSum.get("acceptCaseCivilSum")).longValue();
            acceptCaseCommercialSum=beforeSum.get("acceptCaseCommercialSum")==null?0:(beforeSum.get("acceptCaseCommercialSum")).longValue();
            targetAmountCivilSum=beforeSum.get("targetAmountCivilSum")==null?0:(beforeSum.get("targetAmountCivilSum")).longValue();
            targetAmountCommercialSum=beforeSum.get("targetAmountCommercialSum")==null?0:(beforeSum.get("targetAmountCommercialSum")).longValue();
        }
        //月
        arbitration.setAcceptCaseCivilMonth(arbitrationStatisticsRequestDTO.getAcceptCaseCivil()-acceptCaseCivilSum);
        // Monthly figures are the submitted totals minus the earlier sums, e.g. a civil total of
        // 50 against an earlier sum of 30 stores 20 for this month; target amounts are converted
        // with longValue before subtracting.
        arbitration.setAcceptCaseCommercialMonth(arbitrationStatisticsRequestDTO.getAcceptCaseCommercial()-acceptCaseCommercialSum);
        arbitration.setTargetAmountCivilMonth(arbitrationStatisticsRequestDTO.getTargetAmountCivil().longValue()-targetAmountCivilSum);
        arbitration.setTargetAmountCommercialMonth(arbitrationStatisticsRequestDTO.getTargetAmountCommercial().longValue()-targetAmountCommercialSum);
        //年
        arbitration.setAcceptCaseCivil(arbitrationStatisticsRequestDTO.getAcceptCaseCivil());
        // The cumulative fields keep the submitted totals as they are; the following month
        // subtracts these when its own monthly figures are derived below.
        arbitration.setAcceptCaseCommercial(arbitrationStatisticsRequestDTO.getAcceptCaseCommercial());
        arbitration.setTargetAmountCivil(arbitrationStatisticsRequestDTO.getTargetAmountCivil().longValue());
        arbitration.setTargetAmountCommercial(arbitrationStatisticsRequestDTO.getTargetAmountCommercial().longValue());

        //保存当前传入月的数据
        if (arbitrationStatisticsRequestDTO.getId() != null &&  arbitrationStatisticsRequestDTO.getId() > 0) {
            //修改
            arbitrationStatisticsMapper.updateByPrimaryKey(arbitration);
        } else {
            //新增
            arbitrationStatisticsMapper.insert(arbitration);
        }
        //保存之后传入月的数据
        if (afterArbitrationList != null&&afterArbitrationList.size()>0) {

            //有之后传入月的数据
            ArbitrationStatistics as = afterArbitrationList.get(0);
            //查询到之后传入月，月统计=本身-当前传入月
            as.setAcceptCaseCivilMonth(as.getAcceptCaseCivil()-arbitration.getAcceptCaseCivil());
            // The following record's monthly figures become its own totals minus this record's new
            // totals, e.g. 70 against 50 gives 20, and it is written back in the same transaction;
            // records beyond the first element are not touched.
            as.setAcceptCaseCommercialMonth(as.getAcceptCaseCommercial()-arbitration.getAcceptCaseCommercial());
            as.setTargetAmountCivilMonth(as.getTargetAmountCivil()-arbitration.getTargetAmountCivil());
            as.setTargetAmountCommercialMonth(as.getTargetAmountCommercial()-arbitration.getTargetAmountCommercial());
            //保存之后传入月的数据
            arbitrationStatisticsMapper.updateByPrimaryKey(as);

        }
        return DubboResultBuilder.success();
    }

    /**
     * Recomputes the monthly figures of every given record as its cumulative totals minus the sums
     * the mapper returns for that record's month, writing each row back. The caller must supply
     * param already holding cityCode and actualYear; actualMonth is overwritten on that same map
     * for each record, so the map ends holding the last record's month.
     */
    @Transactional(timeout = 30)
    public void updateAfter(List<ArbitrationStatistics> afterArbitrationList, Map<String, Object> param) {
    	for(int i =0;i<afterArbitrationList.size();i++) {
    		ArbitrationStatistics as = afterArbitrationList.get(i);
    		 param.put("actualMonth",as.getActualMonth());
             HashMap<String,BigDecimal> beforeSum = arbitrationStatisticsMapper.getArbitrationSum(param);
             Long acceptCaseCivilSum=0L,acceptCaseCommercialSum=0L,targetAmountCivilSum=0L,targetAmountCommercialSum=0L;
             if(beforeSum !=null){
            	 acceptCaseCivilSum = beforeSum.get("acceptCaseCivilSum") == null ? 0 : (beforeSum.get("acceptCaseCivilSum")).longValue();
            	 acceptCaseCommercialSum = beforeSum.get("acceptCaseCommercialSum") == null ? 0 : (beforeSum.get("acceptCaseCommercialSum")).longValue();
            	 targetAmountCivilSum = beforeSum.get("targetAmountCivilSum") == null ? 0 : (beforeSum.get("targetAmountCivilSum")).longValue();
            	 targetAmountCommercialSum = beforeSum.get("targetAmountCommercialSum") == null ? 0 : (beforeSum.get("targetAmountCommercialSum")).longValue();
             }
             as.setAcceptCaseCivilMonth(as.getAcceptCaseCivil()-acceptCaseCivilSum);
             as.setAcceptCaseCommercialMonth(as.getAcceptCaseCommercial()-acceptCaseCommercialSum);
             as.setTargetAmountCivilMonth(as.getTargetAmountCivil()-targetAmountCivilSum);
             as.setTargetAmountCommercialMonth(as.getTargetAmountCommercial()-targetAmountCommercialSum);
             //保存之后传入月的数据
             arbitrationStatisticsMapper.updateByPrimaryKey(as);
    	}
       
    	
    }

    /**
     * 输入数据合法验证
     * @param arbitrationRequestDTO
     */
    private  Map<String,BigDecimal> isParamError(ArbitrationStatisticsRequestDTO arbitrationRequestDTO,ArbitrationStatistics afterArbitration) {
        // Checks the submitted cumulative totals against the mapper's sums for the submitted year
        // and month: each must be at least that sum, and when a later record is given, at most the
        // sum returned for the month after that record. Each failed check raises a PARAM_ERROR
        // through AssertUtils.assertTrue(false, ...); otherwise the first sum map, possibly null,
        // is returned for deriving monthly figures.
        Map<String,Object> param=new HashMap<>();
        param.put("cityCode",arbitrationRequestDTO.getCityCode());
        param.put("actualYear",arbitrationRequestDTO.getRegisterTime().split("-")[0]);
        param.put("actualMonth",arbitrationRequestDTO.getRegisterTime().split("-")[1]);
        HashMap<String,BigDecimal> beforeSum = arbitrationStatisticsMapper.getArbitrationSum(param);
        Long acceptCaseCivilSum=0L,acceptCaseCommercialSum=0L,targetAmountCivilSum=0L,targetAmountCommercialSum=0L;
        if(beforeSum !=null){
        	acceptCaseCivilSum=beforeSum.get("acceptCaseCivilSum")==null?0:(beforeSum.get("acceptCaseCivilSum")).longValue();
         	acceptCaseCommercialSum=beforeSum.get("acceptCaseCommercialSum")==null?0:(beforeSum.get("acceptCaseCommercialSum")).longValue();
         	targetAmountCivilSum=beforeSum.get("targetAmountCivilSum")==null?0:(beforeSum.get("targetAmountCivilSum")).longValue();
         	targetAmountCommercialSum=beforeSum.get("targetAmountCommercialSum")==null?0:(beforeSum.get("targetAmountCommercialSum")).longValue();
             
        	// Example: a submitted civil total of 40 against an earlier sum of 45 gives -5 and is
        	// rejected; exactly 45 passes and yields a monthly figure of 0.
        	if((arbitrationRequestDTO.getAcceptCaseCivil()-acceptCaseCivilSum)<0){
        		AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "民事案件小于上月统计,请重新填写！");
        	}
        	if((arbitrationRequestDTO.getAcceptCaseCommercial()-acceptCaseCommercialSum)<0){
        		AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "商事案件小于上月统计,请重新填写！");
        	}
        	if((arbitrationRequestDTO.getTargetAmountCivil()-targetAmountCivilSum.longValue())<0){
        		AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "民事标的额小于上月统计,请重新填写！");
        	}
        	if((arbitrationRequestDTO.getTargetAmountCommercial()-targetAmountCommercialSum.longValue())<0){
        		AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "商事标的额小于上月统计,请重新填写！");
        	}
        }
        // Without a later record only the lower bound applies.
        if(afterArbitration==null){
            return beforeSum;
        }
        //查询下一个月的数据
        param.put("actualMonth",getNextMonth(afterArbitration.getActualMonth()));

        HashMap<String,BigDecimal> afterSum = arbitrationStatisticsMapper.getArbitrationSum(param);

        // Missing keys count as 0 here as well, so a key absent from afterSum bounds that total at
        // 0.
        acceptCaseCivilSum=afterSum.get("acceptCaseCivilSum")==null?0:(afterSum.get("acceptCaseCivilSum")).longValue();
        acceptCaseCommercialSum=afterSum.get("acceptCaseCommercialSum")==null?0:(afterSum.get("acceptCaseCommercialSum")).longValue();
        targetAmountCivilSum=afterSum.get("targetAmountCivilSum")==null?0:(afterSum.get("targetAmountCivilSum")).longValue();
        targetAmountCommercialSum=afterSum.get("targetAmountCommercialSum")==null?0:(afterSum.get("targetAmountCommercialSum")).longValue();

        // Upper bound: a submitted total above the later sum, e.g. 80 against 75, is rejected;
        // equal values pass.
        if((arbitrationRequestDTO.getAcceptCaseCivil()-acceptCaseCivilSum)>0){
            AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "民事案件大于下月统计,请重新填写！");
        }
        if((arbitrationRequestDTO.getAcceptCaseCommercial()-acceptCaseCommercialSum)>0){
            AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "商事案件大于下月统计,请重新填写！");
        }
        if((arbitrationRequestDTO.getTargetAmountCivil()-targetAmountCivilSum.longValue())>0){
            AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "民事标的额大于下月统计,请重新填写！");
        }
        if((arbitrationRequestDTO.getTargetAmountCommercial()-targetAmountCommercialSum.longValue())>0){
            AssertUtils.assertTrue(false,  DubboResultCodeEnums.PARAM_ERROR, "商事标的额大于下月统计,请重新填写！");
        }
        // The earlier sums are returned, not afterSum, because saveArbitrationStatistics subtracts
        // them to get this month's figures.
        return beforeSum;
    }

    /**
     * Returns the register time moved back one month as its split parts, with the month padded to
     * two digits: month 01 becomes 12 of the previous year, and 05 becomes 4, padded to 04. Any
     * parts after the month are returned unchanged.
     */
    private String[] getActualTime(String registerTime) {
        String[] split = registerTime.split("-");
        if (split[1].equals("01")) {
            //如果是1月则获取去年的12月
            split[1] = "12";
            split[0] = Integer.parseInt(split[0]) - 1 + "";
        } else {
            split[1] = Integer.parseInt(split[1]) - 1 +"";
        }
        if (split[1].length()==1){
            split[1] = "0"+split[1];
        }
        return split;
    }

    // 返回下一个月份，不足两位时补零
    private String getNextMonth(String s) {
        // Adds one to the month and pads one-digit results with a leading zero, e.g. "05" gives
        // "06" and "09" gives "10"; it does not wrap at the end of the year, so "12" gives "13".
        Integer n = Integer.parseInt(s)+1;
        String nextMonth=n.toString();
        if(n<12&&n<=1){
            nextMonth="01";
        }
        if (n.toString().length()!=2){
            nextMonth= "0"+n.toString();
        }
        return nextMonth;
    }

    /**
     * Returns one summed result per city for the requested register time: a single entry when
     * cityCode is given, otherwise one per arbitration body the areas mapper lists. The month put
     * into param is the one after the requested month (13 for December), while the DTOs report the
     * requested year and month.
     */
    @Override
    public DubboResult<ArrayList<ArbitrationStatisticsResponseDTO>> getArbitrationStatistics(String registerTime, String cityCode, String arbitrationName, String provCode) {
        List<ArbitrationStatisticsResponseDTO> arbitrationStatisticsList = new ArrayList<>();
        Map<String, Object> param = new HashMap<>();

        String[] split = registerTime.split("-");
        param.put("actualYear", split[0]);
        String nextMonth = getNextMonth(split[1]);
        param.put("actualMonth", nextMonth);
        param.put("provCode", provCode);
        if (!StringUtils.isEmpty(cityCode)) {
            param.put("cityCode", cityCode);
            buildCaseResult(registerTime, cityCode, arbitrationStatisticsList, param, split, arbitrationName);
        } else {
            // Here param holds actualYear, actualMonth and provCode but no cityCode; the city is
            // added for each row below.
            List<ArbitrationResponseDTO> arbitrationList = areasMapper.getArbitrationList(param);
            for (int i = 0; i < arbitrationList.size(); i++) {
                ArbitrationResponseDTO x = arbitrationList.get(i);
                // The name loses its last character, the same trim listArbitration applies.
                String substring = x.getArbitrationName().substring(0, x.getArbitrationName().length() - 1);
                // The shared map's cityCode is overwritten on each pass, so each buildCaseResult
                // call sums one city only.
                param.put("cityCode", x.getCityCode());
                buildCaseResult(registerTime, x.getCityCode(), arbitrationStatisticsList, param, split, substring);
            }
        }
        // The cast holds because the list was created as an ArrayList.
        return DubboResultBuilder.success((ArrayList)arbitrationStatisticsList);
    }

    /**
     * Sums the four figures for the city and period in param, with a null result or key as 0, and
     * appends one DTO to the caller's list; year and month come from split, the unshifted register
     * time, not from param.
     */
    private void buildCaseResult(String registerTime, String cityCode, List<ArbitrationStatisticsResponseDTO> arbitrationStatisticsList, Map<String, Object> param, String[] split, String arbitrationName) {
        HashMap<String, BigDecimal> arbitrationSum = arbitrationStatisticsMapper.getArbitrationSum(param);
        Long acceptCaseCivilSum=0L,acceptCaseCommercialSum=0L,targetAmountCivilSum=0L,targetAmountCommercialSum=0L;
        if(arbitrationSum!=null){
        	acceptCaseCivilSum=arbitrationSum.get("acceptCaseCivilSum")==null?0:(arbitrationSum.get("acceptCaseCivilSum")).longValue();
        	acceptCaseCommercialSum=arbitrationSum.get("acceptCaseCommercialSum")==null?0:(arbitrationSum.get("acceptCaseCommercialSum")).longValue();
        	targetAmountCivilSum=arbitrationSum.get("targetAmountCivilSum")==null?0:(arbitrationSum.get("targetAmountCivilSum")).longValue();
        	targetAmountCommercialSum=arbitrationSum.get("targetAmountCommercialSum")==null?0:(arbitrationSum.get("targetAmountCommercialSum")).longValue();
        }

        ArbitrationStatisticsResponseDTO asr = new ArbitrationStatisticsResponseDTO();
        asr.setAcceptCaseCivil(acceptCaseCivilSum);
        asr.setAcceptCaseCommercial(acceptCaseCommercialSum);
        asr.setTargetAmountCivil(targetAmountCivilSum) ;
        asr.setTargetAmountCommercial(targetAmountCommercialSum);
        asr.setCityCode(cityCode);
        asr.setActualMonth(split[1]);
        asr.setActualYear(split[0]);
        asr.setRegisterTime(registerTime);
        asr.setArbitrationName(arbitrationName);
        arbitrationStatisticsList.add(asr);
    }

    /**
     * @param userId
     * @param dataRange 是否代表全选所有 true 是所有
     * @return
     */
    @Override
    public DubboResult<ArrayList<ArbitrationResponseDTO>> listArbitration(Long userId, Boolean dataRange, String provCode) {
        // Lists arbitration bodies with the last character of each name removed. When dataRange is
        // false the param map also gets a cityCodes set built from the mechanisms and
        // organizations the user can reach; when it is true only provCode is passed.
        Map<String, Object> param = new HashMap<>();
        param.put("provCode", provCode);
        if (!dataRange){
            // This call is expected to put the mechanismIds and orgIds sets into param, which the
            // two queries below read back.
            caseSearchService.serachOrgIdAndMechanismId(userId, dataRange, param);

            Example example1 = new Example(Mechanism.class);
            example1.createCriteria().andEqualTo("status", 0).andIn("id", (Set)param.get("mechanismIds"));
            List<Mechanism> mechanismList = mechanismMapper.selectByExample(example1);

            Example example2 = new Example(Organization.class);
            example2.createCriteria().andEqualTo("status", 0).andIn("id", (Set)param.get("orgIds"));
            List<Organization> organizations = organizationMapper.selectByExample(example2);

            Set<String> arbitrations = new HashSet<>();
            // The "-1" entry keeps cityCodes non-empty even when the user has no mechanisms or
            // organizations; getEmptySet supplies the same single-entry set for those cases.
            arbitrations.add("-1");
            arbitrations.addAll(mechanismList!=null&&mechanismList.size()>0 ? mechanismList.stream().map(Mechanism::getCityCode).collect(Collectors.toSet()) : getEmptySet());
            arbitrations.addAll(organizations!=null&&organizations.size()>0 ? organizations.stream().map(Organization::getCityCode).collect(Collectors.toSet()) : getEmptySet());
            param.put("cityCodes",arbitrations);

        }
        
        List<ArbitrationResponseDTO> arbitrationList = areasMapper.getArbitrationList(param);
        // The trim is applied in place to the DTOs that are returned.
        arbitrationList.forEach(x -> {
            String substring = x.getArbitrationName().substring(0, x.getArbitrationName().length() - 1);
            x.setArbitrationName(substring);
        });
        return DubboResultBuilder.success((ArrayList)arbitrationList);
    }

    /**
     * Builds a daily report for one date that must have year, month and day parts separated by
     * "-". For each record the month's report query returns, it copies the monthly counts and
     * takes the requested day's share from a random split across the month's days; a zero monthly
     * count skips the split and reports 0.
     */
    @Override
    public DubboResult<ArrayList<ArbitrationStatisticsReportDTO>>reportStatistical(String date) {
        String[] split = date.split("-");

        Map<String, Object> param = new HashMap<>();
        param.put("year", split[0]);
        param.put("month", split[1]);
        List<ArbitrationStatistics> reportArbitrationList = arbitrationStatisticsMapper.getReportArbitrationList(param);
        List<ArbitrationStatisticsReportDTO> list = new ArrayList<>();
        reportArbitrationList.forEach(x -> {
            ArbitrationStatisticsReportDTO asr = new ArbitrationStatisticsReportDTO();
            asr.setAcceptCaseCivilMonth(x.getAcceptCaseCivilMonth());
            asr.setAcceptCaseCommercialMonth(x.getAcceptCaseCommercialMonth());
            asr.setArbitrationName(x.getArbitrationName());
            asr.setCityCode(x.getCityCode());
            asr.setDate(date);
            // maxDay returns 28 to 31, so the index split[2] - 1 is in range for any valid day of
            // that month.
            int day = maxDay(date);
            // randomDay builds a new random split on every call, so the same date can report
            // different daily figures across requests, and the civil and commercial splits are
            // drawn independently.
            asr.setAcceptCaseCivilDay(x.getAcceptCaseCivilMonth()==0?0:(randomDay(day, x.getAcceptCaseCivilMonth()))[Integer.parseInt(split[2]) - 1]);
            asr.setAcceptCaseCommercialDay(x.getAcceptCaseCommercialMonth() == 0 ? 0 : (randomDay(day, x.getAcceptCaseCommercialMonth()))[Integer.parseInt(split[2]) - 1]);

            list.add(asr);
        });
        return DubboResultBuilder.success((ArrayList)list);
    }

    /**
     * //随机生成每天案件数
     *
     * @param day 一个月天数
     * @param sum 当月案件
     * @return
     */
    private Long[] randomDay(int day, Long sum) {
        // Every day starts with the integer share sum / day, then the remainder sum % day is
        // handed out one unit at a time to random days, so for a non-negative sum the array totals
        // sum. Example: 100 over 30 days gives 3 each plus 10 extra units, 90 + 10. day must be
        // positive.
        Long[] days = new Long[day];
        // Arrays.fill puts the same boxed Long in every slot; ++ replaces one slot's reference
        // with a new Long, so raising one day leaves the others unchanged.
        Arrays.fill(days, sum / day);

        Long l = sum % day;
        Random random = new Random();
        for (int i = 0; i < l; i++) {
            ++days[random.nextInt(day)];
        }
        return days;
    }

    /**
     *
     * @param date 以"-"分隔的日期，前两段为年、月
     * @return 该月的天数
     */

    private int maxDay(String date){
        // Sets the calendar to the first day of the given year and month, then rolls the day field
        // back by one. roll wraps within the month without changing month or year, so the result
        // is the month's last day, e.g. 30 for April and 29 for February of a leap year.
        String[] split = date.split("-");
        Calendar calendar=Calendar.getInstance();
        calendar.set(Calendar.YEAR,Integer.parseInt(split[0]));
        calendar.set(Calendar.MONTH,Integer.parseInt(split[1])-1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        calendar.roll(Calendar.DAY_OF_MONTH,-1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;

    }

    /**
     * Returns a new mutable set holding only "-1", used in listArbitration in place of an empty
     * city-code set.
     */
    public Set<String> getEmptySet(){
        Set<String> empty = new HashSet<>();
        empty.add("-1");
        return empty;
    }
}
