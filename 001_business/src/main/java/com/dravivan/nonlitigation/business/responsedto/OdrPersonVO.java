/*
 * Holds a list of OdrPersonDTO entries together with a separate long count and compares them as a
 * value. Two instances are equal when their lists match element by element in order and their
 * counts match, and hashCode folds the same two values so equal objects hash alike.
 */
package com.dravivan.nonlitigation.business.responsedto;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

/**
 * <p> ODR案件增加请求类</p>
 */
@ApiModel(value = "ODR案件增加请求类" , description = "ODR案件增加请求类")
public class OdrPersonVO implements Serializable {
    private static final long serialVersionUID = 5504904227527865686L;
    /**
     * May be null; equals, hashCode and toString each treat null as its own value, not as an empty
     * list.
     */
    private List<OdrPersonDTO> persons;
    /**
     * Set independently of persons, so nothing here ties it to persons.size().
     */
    private long totals;

    public List<OdrPersonDTO> getPersons() {
        return persons;
    }

    public long getTotals() {
        return totals;
    }

    public void setPersons(List<OdrPersonDTO> persons) {
        this.persons = persons;
    }

    public void setTotals(long totals) {
        this.totals = totals;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OdrPersonVO)) {
            return false;
        }
        OdrPersonVO other = (OdrPersonVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$persons = this.getPersons();
        Object other$persons = other.getPersons();
        if (this$persons == null ? other$persons != null : !this$persons.equals(other$persons)) {
            return false;
        }
        if (this.getTotals() != other.getTotals()) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OdrPersonVO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $persons = this.getPersons();
        result = result * PRIME + ($persons == null ? 43 : $persons.hashCode());
        long $totals = this.getTotals();
        // Folds the 64-bit count into an int by XOR of its high and low halves. For example,
        // totals 4294967297 gives 1 ^ 4294967297, whose low 32 bits are 0, so it adds 0.
        result = result * PRIME + (int) ($totals >>> 32 ^ $totals);
        return result;
    }

    @Override
    public String toString() {
        return "OdrPersonVO(persons=" + this.getPersons() + ", totals=" + this.getTotals() + ")";
    }

}
