package com.dravivan.nonlitigation.open.response;

import com.dravivan.nonlitigation.business.common.enums.OdrPersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrSexEnum;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.OdrCasePerson;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One party (applicant or respondent) of a case in the case info sent to the ODR platform
 * (applyUserList / respondentUserList), with the party's first agent flattened in. It has the
 * same fields as the OdrCasePerson that the case transfer sends to the same ODR interface; ODR
 * answers with its party id in "id" and this platform's party id echoed in "citePartyId".
 */
public class PersonInfo extends OdrCasePerson {

    private static final long serialVersionUID = 1L;

    /**
     * Converts the parties of one side of caseDetail (its applicationAndAgentInfo or its
     * respondentAndAgentInfo). Only each party's first agent is sent. A null list gives an empty
     * list, and null entries are skipped. caseDetail is the case the parties belong to; the
     * conversion needs nothing from it beyond the persons passed in.
     */
    public static List<PersonInfo> convertToPersons(List<CasePerson> persons, AddCaseRequestDTO caseDetail) {
        List<PersonInfo> result = new ArrayList<>();
        if (persons == null) {
            return result;
        }
        for (CasePerson person : persons) {
            if (person == null) {
                continue;
            }
            PersonInfo info = new PersonInfo();
            info.setId(person.getOdrId());
            info.setCitePartyId(person.getId() == null ? null : String.valueOf(person.getId()));
            PersonTypeEnum personType = PersonTypeEnum.getPersonTypeEnum(person.getPersonType());
            info.setPersonType(personType == null ? null : OdrPersonTypeEnum.valueOf(personType.getOdrCode()));
            info.setName(person.getName());
            info.setSex(OdrSexEnum.getSexEnum(person.getSex()));
            info.setIdCard(person.getIdCard());
            info.setPhone(person.getPhone());
            info.setCreditCode(person.getCreditCode());
            info.setOrgName(person.getOrgnizationName());
            info.setAddress(person.getSendAddress());
            List<AgentInfo> agents = person.getAgentList();
            AgentInfo agent = agents == null || agents.isEmpty() ? null : agents.get(0);
            if (agent != null) {
                info.setAgentId(agent.getOdrAgentId());
                info.setCiteAgentId(agent.getId() == null ? null : String.valueOf(agent.getId()));
                info.setAgentName(agent.getName());
                info.setAgentSex(OdrSexEnum.getSexEnum(agent.getSex()));
                info.setAgentIdCard(agent.getIdCard());
                info.setAgentPhone(agent.getPhone());
                info.setAgentFileId(agent.getOdrFileId());
            }
            result.add(info);
        }
        return result;
    }
}
