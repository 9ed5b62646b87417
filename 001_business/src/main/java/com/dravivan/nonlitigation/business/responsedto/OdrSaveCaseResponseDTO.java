/*
 * Carries a case id with lists of person and annex response objects, each set independently
 * through setters, and compares them as a value. equals checks caseId, then personList, then
 * annexList, and returns false at the first mismatch. hashCode combines the same three fields in
 * the same order, so equal objects share a hash.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.otherdto.AnnexInfoResponse;
import com.dravivan.nonlitigation.business.otherdto.CasePersonResponse;

import java.io.Serializable;
import java.util.List;

public class OdrSaveCaseResponseDTO implements Serializable {


    /**
     * Boxed, so null means no id was set; two instances with null ids still compare equal if both
     * lists match.
     */
    private Long caseId;
    private List<CasePersonResponse> personList;
    private List<AnnexInfoResponse> annexList;

    public Long getCaseId() {
        return caseId;
    }

    public List<CasePersonResponse> getPersonList() {
        return personList;
    }

    public List<AnnexInfoResponse> getAnnexList() {
        return annexList;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public void setPersonList(List<CasePersonResponse> personList) {
        this.personList = personList;
    }

    public void setAnnexList(List<AnnexInfoResponse> annexList) {
        this.annexList = annexList;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OdrSaveCaseResponseDTO)) {
            return false;
        }
        OdrSaveCaseResponseDTO other = (OdrSaveCaseResponseDTO) o;
        // Asks the other object whether it accepts this one. A subclass that narrows canEqual
        // therefore makes the comparison fail from either side, which keeps equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$caseId = this.getCaseId();
        Object other$caseId = other.getCaseId();
        if (this$caseId == null ? other$caseId != null : !this$caseId.equals(other$caseId)) {
            return false;
        }
        Object this$personList = this.getPersonList();
        Object other$personList = other.getPersonList();
        // List equality is positional and relies on each element's own equals, so the same persons
        // in a different order make the objects unequal.
        if (this$personList == null ? other$personList != null : !this$personList.equals(other$personList)) {
            return false;
        }
        Object this$annexList = this.getAnnexList();
        Object other$annexList = other.getAnnexList();
        if (this$annexList == null ? other$annexList != null : !this$annexList.equals(other$annexList)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OdrSaveCaseResponseDTO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $caseId = this.getCaseId();
        // Each null field contributes 43, so with all three fields null the hash is
        // ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($caseId == null ? 43 : $caseId.hashCode());
        Object $personList = this.getPersonList();
        result = result * PRIME + ($personList == null ? 43 : $personList.hashCode());
        Object $annexList = this.getAnnexList();
        result = result * PRIME + ($annexList == null ? 43 : $annexList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OdrSaveCaseResponseDTO(caseId=" + this.getCaseId() + ", personList=" + this.getPersonList() + ", annexList=" + this.getAnnexList() + ")";
    }
}
