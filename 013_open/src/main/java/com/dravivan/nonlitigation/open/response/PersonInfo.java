package com.dravivan.nonlitigation.open.response;

import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.requestdto.AddCaseRequestDTO;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import lombok.Data;

/**
 * One party (applicant or respondent) of a case sent to the ODR platform in applyUserList /
 * respondentUserList, with the party's first agent flattened in. ODR answers with the party's
 * own id in "id" and this platform's party id echoed in "citePartyId".
 */
@Data
public class PersonInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("当事人id（ODR）")
    private String id;

    @ApiModelProperty("当事人id（非诉）")
    private String citePartyId;

    @ApiModelProperty("案件id（ODR）")
    private String caseId;

    @ApiModelProperty("当事人类型：NATURAL_PERSON/JURIDICAL_PERSON/UNINCORPORATED_ORGANIZATION")
    private String personType;

    @ApiModelProperty("姓名/名称")
    private String name;

    @ApiModelProperty("身份证号")
    private String idCard;

    @ApiModelProperty("组织机构名称")
    private String orgName;

    @ApiModelProperty("统一社会信用代码")
    private String creditCode;

    @ApiModelProperty("负责人/法定代表人")
    private String chargePerson;

    @ApiModelProperty("负责人身份证号")
    private String chargePersonCardId;

    @ApiModelProperty("代理人id（ODR）")
    private String agentId;

    @ApiModelProperty("代理人id（非诉）")
    private String citeAgentId;

    @ApiModelProperty("代理人姓名")
    private String agentName;

    @ApiModelProperty("代理人手机号")
    private String agentPhone;

    @ApiModelProperty("代理人身份证号")
    private String agentIdCard;

    @ApiModelProperty("授权委托书文件id（ODR）")
    private String agentFileId;

    /**
     * Converts the parties of one side of the case. The ODR case id comes from the case's
     * citeCaseId; only each party's first agent is sent. A null list gives an empty list, and
     * null entries are skipped.
     */
    public static List<PersonInfo> convertToApply(List<CasePerson> persons, AddCaseRequestDTO caseDetail) {
        List<PersonInfo> result = new ArrayList<>();
        if (persons == null) {
            return result;
        }
        String odrCaseId = caseDetail == null ? null : caseDetail.getCiteCaseId();
        for (CasePerson person : persons) {
            if (person == null) {
                continue;
            }
            PersonInfo info = new PersonInfo();
            info.setId(person.getOdrId());
            info.setCitePartyId(Objects.toString(person.getId(), null));
            info.setCaseId(odrCaseId);
            PersonTypeEnum type = PersonTypeEnum.getPersonTypeEnum(Objects.toString(person.getPersonType(), null));
            info.setPersonType(type == null ? null : type.getOdrCode());
            info.setName(person.getName());
            info.setIdCard(person.getIdCard());
            info.setOrgName(person.getOrgnizationName());
            info.setCreditCode(person.getCreditCode());
            info.setChargePerson(person.getChargePerson());
            info.setChargePersonCardId(person.getChargePersonCardId());
            List<AgentInfo> agents = person.getAgentList();
            AgentInfo agent = agents == null || agents.isEmpty() ? null : agents.get(0);
            if (agent != null) {
                info.setAgentId(agent.getOdrAgentId());
                info.setCiteAgentId(Objects.toString(agent.getId(), null));
                info.setAgentName(agent.getName());
                info.setAgentPhone(agent.getPhone());
                info.setAgentIdCard(agent.getIdCard());
                info.setAgentFileId(agent.getOdrFileId());
            }
            result.add(info);
        }
        return result;
    }
}
