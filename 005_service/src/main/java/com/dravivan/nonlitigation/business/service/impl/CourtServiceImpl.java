/*
 * Turns the regions of the given mechanisms and organizations into a set of court entries, each
 * named after the province, city or district people's court for that region. Each id set is
 * queried only when non-empty and must not be null. Every fetched record goes through addCourt,
 * which keeps only region levels 1 to 3. When a case ID is given and that case has an original
 * case, every court is marked status "1" if getAssociatedCaseCourt reports a positive count.
 */
package com.dravivan.nonlitigation.business.service.impl;

import com.dravivan.nonlitigation.business.dao.LawCaseMapper;
import com.dravivan.nonlitigation.business.dao.MechanismMapper;
import com.dravivan.nonlitigation.business.dao.OrganizationMapper;
import com.dravivan.nonlitigation.business.domain.LawCase;
import com.dravivan.nonlitigation.business.domain.Mechanism;
import com.dravivan.nonlitigation.business.domain.Organization;
import com.dravivan.nonlitigation.business.service.ICourtService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

import tk.mybatis.mapper.entity.Example;

@Service
public class CourtServiceImpl implements ICourtService{

	private static final Logger log = LoggerFactory.getLogger(CourtServiceImpl.class);
	
	@Resource
    private MechanismMapper mechanismMapper;
	@Resource
    private LawCaseMapper lawCaseMapper;
	@Resource
    private OrganizationMapper organizationMapper;
    
	@Override
	public Set<Mechanism> getMechanisms(Set<Long> orgIds, Set<Long> mecIds, Long caseId) {
		
		Set<Mechanism> courts = new HashSet<>();
		
		if (mecIds.size() > 0) {
			Example example1 = new Example(Mechanism.class);
			// Only mechanisms with status 0 and enabled "YES" count; organizations below need only
			// status 0.
			example1.createCriteria().andIn("id", mecIds)
				.andEqualTo("status", 0)
				.andEqualTo("enabled", "YES");
			List<Mechanism> mechanisms1 = mechanismMapper.selectByExample(example1);
	    	for (Mechanism mechanism : mechanisms1) {
	    		Mechanism court = new Mechanism();
	    		addCourt(courts, court, mechanism.getProvName(), mechanism.getCityName(), mechanism.getAreaName(), mechanism.getRegionCode(), mechanism.getRegionLevel());
			}
		}
		
		if (orgIds.size() > 0) {
			Example example2 = new Example(Organization.class);
			example2.createCriteria().andIn("id", orgIds)
				.andEqualTo("status", 0);
			List<Organization> organizations = organizationMapper.selectByExample(example2);
	    	for (Organization organization : organizations) {
	    		Mechanism court = new Mechanism();
	    		addCourt(courts, court, organization.getProvName(), organization.getCityName(), organization.getAreaName(), organization.getRegionCode(), organization.getRegionLevel());
			}
		}
		
		if (caseId != null) {
			LawCase lawCase = lawCaseMapper.selectByPrimaryKey(caseId);
			// A null or zero original case id leaves nothing to check, so the courts are returned
			// unmarked.
			if (lawCase.getOriginalCaseId() == null || Long.valueOf(0).equals(lawCase.getOriginalCaseId())) {
				return courts;
			}
			Integer associatedCaseCourt = lawCaseMapper.getAssociatedCaseCourt(lawCase.getOriginalCaseId());
			// A positive count marks all courts at once, not just the one linked to the original
			// case.
			if (associatedCaseCourt > 0) {
				courts.stream().forEach(x -> x.setStatus("1"));
			}
		}
    	return courts;
	}
	
	/**
	 * Each court reuses the region code as its id and carries "court" in enabled as a marker. For
	 * example, level "2" with city name X and code "3301" yields "X中级人民法院" (Intermediate People's
	 * Court) with id 3301. Level "1" uses the province name for a Higher People's Court, level "3"
	 * uses the district name for a People's Court, and any other level adds nothing.
	 */
	private void addCourt(Set<Mechanism> courts, Mechanism court, String provName, String cityName, String areaName, String regionCode, String regionLevel) {
		switch (regionLevel) {
		case "1":
			court.setMechanismName(provName + "高级人民法院");
			court.setId(Long.parseLong(regionCode));
			court.setEnabled("court");
			courts.add(court);
			break;
		case "2":
			court.setMechanismName(cityName + "中级人民法院");
			court.setId(Long.parseLong(regionCode));
			court.setEnabled("court");
			courts.add(court);
			break;
		case "3":
			court.setMechanismName(areaName + "人民法院");
			court.setId(Long.parseLong(regionCode));
			court.setEnabled("court");
			courts.add(court);
			break;
		default:
			break;
		}
	}

}
