/*
 * Maps one party of a case to law_case_personnel and converts it into the two shapes other code
 * consumes. convertToCasePerson builds the page-facing CasePerson and hands the address columns to
 * toLocationInfo. convertToOdrCasePerson builds the ODR push object and, when given an agent,
 * merges that agent's fields into the same object. Both methods only read this entity's fields and
 * fill new objects, so converting never changes the entity. The inherited id is this system's key,
 * while diversionUserId holds the ODR-side key.
 */
package com.dravivan.nonlitigation.business.domain;

import com.dravivan.nonlitigation.business.common.enums.CasePersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrPersonTypeEnum;
import com.dravivan.nonlitigation.business.common.enums.OdrSexEnum;
import com.dravivan.nonlitigation.business.common.enums.PersonTypeEnum;
import com.dravivan.nonlitigation.business.domain.base.BaseObject;
import com.dravivan.nonlitigation.business.otherdto.AgentInfo;
import com.dravivan.nonlitigation.business.otherdto.CasePerson;
import com.dravivan.nonlitigation.business.otherdto.LocationInfo;
import com.dravivan.nonlitigation.business.otherdto.OdrCasePerson;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 案件当事人表
 * </p>
 * caseUserType 为 CasePersonTypeEnum 名称（申请人/被申请人），userTypeCode 为 PersonTypeEnum 名称
 * （自然人/法人/非法人组织）。地址字段与 LocationInfo 同名，保存时由 LocationInfo 按属性名复制。
 */
@Data
@Table(name = "law_case_personnel")
public class LawCasePersonnel extends BaseObject {

    /**
     * 案件id
     */
    @Column(name = "law_case_id")
    private Long lawCaseId;

    /**
     * 用户id
     */
    @Column(name = "user_id")
    private Long userId;

    /**
     * 当事人类型（CasePersonTypeEnum：申请人/被申请人）
     */
    @Column(name = "case_user_type")
    private String caseUserType;

    /**
     * 当事人主体类型（PersonTypeEnum）
     */
    @Column(name = "user_type_code")
    private String userTypeCode;

    /**
     * 当事人姓名（非自然人为负责人姓名）
     */
    @Column(name = "user_name")
    private String userName;

    /**
     * 性别（男/女）
     */
    @Column(name = "sex")
    private String sex;

    /**
     * 民族（NationTypeEnum）
     */
    @Column(name = "nation")
    private String nation;

    /**
     * 国籍（NationalityTypeEnum）
     */
    @Column(name = "nationality")
    private String nationality;

    /**
     * 证件号码
     */
    @Column(name = "id_card")
    private String idCard;

    /**
     * 联系电话
     */
    @Column(name = "phone")
    private String phone;

    /**
     * 统一社会信用代码
     */
    @Column(name = "credit_code")
    private String creditCode;

    /**
     * 组织名称
     */
    @Column(name = "orgnization_name")
    private String orgnizationName;

    /**
     * 法定代表人
     */
    @Column(name = "corporation")
    private String corporation;

    /**
     * 送达地址
     */
    @Column(name = "send_address")
    private String sendAddress;

    /**
     * 其他信息
     */
    @Column(name = "other_info")
    private String otherInfo;

    /**
     * ODR 当事人id
     */
    @Column(name = "diversion_user_id")
    private String diversionUserId;

    /**
     * 省code
     */
    @Column(name = "province_code")
    private String provinceCode;

    /**
     * 省名称
     */
    @Column(name = "province_name")
    private String provinceName;

    /**
     * 市code
     */
    @Column(name = "city_code")
    private String cityCode;

    /**
     * 市名称
     */
    @Column(name = "city_name")
    private String cityName;

    /**
     * 区县code
     */
    @Column(name = "area_code")
    private String areaCode;

    /**
     * 区县名称
     */
    @Column(name = "area_name")
    private String areaName;

    /**
     * 街道code
     */
    @Column(name = "street_code")
    private String streetCode;

    /**
     * 街道名称
     */
    @Column(name = "street_name")
    private String streetName;

    /**
     * 详细地址
     */
    @Column(name = "address")
    private String address;

    /**
     * 转为页面展示、编辑用的当事人信息（不含代理人，代理人由调用方另查）。
     */
    public CasePerson convertToCasePerson() {
        // Not every column is copied: lawCaseId, userId, corporation and otherInfo stay behind, so
        // a caller needing them must read them from the entity.
        CasePerson casePerson = new CasePerson();
        casePerson.setId(this.getId());
        casePerson.setOdrId(this.diversionUserId);
        // caseUserType is stored as an enum name string and is turned back into a
        // CasePersonTypeEnum here, while personType below stays a raw string.
        casePerson.setPersonCategory(CasePersonTypeEnum.getCasePersonTypeEnum(this.caseUserType));
        casePerson.setPersonType(this.userTypeCode);
        casePerson.setName(this.userName);
        casePerson.setSex(this.sex);
        casePerson.setNation(this.nation);
        casePerson.setNationality(this.nationality);
        casePerson.setIdCard(this.idCard);
        casePerson.setPhone(this.phone);
        casePerson.setCreditCode(this.creditCode);
        casePerson.setOrgnizationName(this.orgnizationName);
        casePerson.setSendAddress(this.sendAddress);
        // The nine address columns go into a separate LocationInfo object rather than directly
        // onto CasePerson.
        casePerson.setPersonLocation(toLocationInfo());
        return casePerson;
    }

    /**
     * 转为推送给 ODR 的当事人；agentInfo 为其第一个代理人，可为空。
     * 主体类型经 PersonTypeEnum 的 odrCode 转为 ODR 类型，性别按中文名称转换。
     */
    public OdrCasePerson convertToOdrCasePerson(AgentInfo agentInfo) {
        OdrCasePerson odrCasePerson = new OdrCasePerson();
        // The ODR key goes in id and this system's key goes in citePartyId, so ODR receives both
        // keys side by side.
        odrCasePerson.setId(this.diversionUserId);
        // The null check matters because String.valueOf on a null Long yields the text "null"; an
        // id of 15 becomes "15", and a missing id stays null.
        odrCasePerson.setCitePartyId(this.getId() == null ? null : String.valueOf(this.getId()));
        PersonTypeEnum personType = PersonTypeEnum.getPersonTypeEnum(this.userTypeCode);
        // userTypeCode is looked up in PersonTypeEnum, and its odrCode is then resolved by name
        // with valueOf, which throws IllegalArgumentException when no OdrPersonTypeEnum constant
        // has that name, so the two enums must stay in step; a null lookup result gives a null
        // personType instead.
        odrCasePerson.setPersonType(personType == null ? null : OdrPersonTypeEnum.valueOf(personType.getOdrCode()));
        odrCasePerson.setName(this.userName);
        odrCasePerson.setSex(OdrSexEnum.getSexEnum(this.sex));
        odrCasePerson.setIdCard(this.idCard);
        odrCasePerson.setPhone(this.phone);
        odrCasePerson.setCreditCode(this.creditCode);
        odrCasePerson.setOrgName(this.orgnizationName);
        // ODR's address receives sendAddress, not the detailed address column.
        odrCasePerson.setAddress(this.sendAddress);
        // Without an agent, the agent fields set below stay unset; with one, the agent's ODR id,
        // local id, name, sex, ID card, phone and power-of-attorney file id are filled in.
        if (agentInfo != null) {
            odrCasePerson.setAgentId(agentInfo.getOdrAgentId());
            // This uses the same null guard as citePartyId, so a missing local agent id is sent as
            // null rather than as "null".
            odrCasePerson.setCiteAgentId(agentInfo.getId() == null ? null : String.valueOf(agentInfo.getId()));
            odrCasePerson.setAgentName(agentInfo.getName());
            odrCasePerson.setAgentSex(OdrSexEnum.getSexEnum(agentInfo.getSex()));
            odrCasePerson.setAgentIdCard(agentInfo.getIdCard());
            odrCasePerson.setAgentPhone(agentInfo.getPhone());
            odrCasePerson.setAgentFileId(agentInfo.getOdrFileId());
        }
        return odrCasePerson;
    }

    /**
     * Returns a new LocationInfo on each call, so later changes to it do not reach this entity.
     */
    private LocationInfo toLocationInfo() {
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setProvinceCode(this.provinceCode);
        locationInfo.setProvinceName(this.provinceName);
        locationInfo.setCityCode(this.cityCode);
        locationInfo.setCityName(this.cityName);
        locationInfo.setAreaCode(this.areaCode);
        locationInfo.setAreaName(this.areaName);
        locationInfo.setStreetCode(this.streetCode);
        locationInfo.setStreetName(this.streetName);
        locationInfo.setAddress(this.address);
        return locationInfo;
    }

}
