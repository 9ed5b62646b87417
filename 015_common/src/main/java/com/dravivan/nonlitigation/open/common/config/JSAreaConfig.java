/*
 * Holds four URLs that Spring Boot binds from properties under the "extra" prefix: a department
 * URL and a people-mediation-case URL for each of the areas lyg and nj. Binding goes through the
 * public setters, and Lombok supplies the getters. equals, hashCode and toString all read the same
 * four fields through those getters, so objects that compare equal also hash alike.
 */
package com.dravivan.nonlitigation.open.common.config;

import lombok.Getter;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "extra")
public class JSAreaConfig {

     /**
      * Bound from extra.lygDepartmentUrl, or a relaxed form such as extra.lyg-department-url; it
      * stays null when the property is absent.
      */
     @Getter
    private String lygDepartmentUrl;

    public void setLygDepartmentUrl(String lygDepartmentUrl) {
        this.lygDepartmentUrl = lygDepartmentUrl;
    }

    @Getter
    private String njDepartmentUrl;

    public void setNjDepartmentUrl(String njDepartmentUrl) {
        this.njDepartmentUrl = njDepartmentUrl;
    }

    @Getter
    private String lygPeopleMediationCaseUrl;

    public void setLygPeopleMediationCaseUrl(String lygPeopleMediationCaseUrl) {
        this.lygPeopleMediationCaseUrl = lygPeopleMediationCaseUrl;
    }

    @Getter
    private String njPeopleMediationCaseUrl;

    public void setNjPeopleMediationCaseUrl(String njPeopleMediationCaseUrl) {
        this.njPeopleMediationCaseUrl = njPeopleMediationCaseUrl;
    }

    @Override
    public boolean equals(Object o) {
        // A reference to the same object returns at once, before any field is compared.
        if (o == this) {
            return true;
        }
        if (!(o instanceof JSAreaConfig)) {
            return false;
        }
        JSAreaConfig other = (JSAreaConfig) o;
        // Asking the other object through canEqual lets a subclass that overrides it refuse the
        // match, which keeps equals symmetric across subclasses.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$lygDepartmentUrl = this.getLygDepartmentUrl();
        Object other$lygDepartmentUrl = other.getLygDepartmentUrl();
        // Two null URLs count as equal, while a null against a non-null does not; the other three
        // fields follow the same rule.
        if (this$lygDepartmentUrl == null ? other$lygDepartmentUrl != null : !this$lygDepartmentUrl.equals(other$lygDepartmentUrl)) {
            return false;
        }
        Object this$njDepartmentUrl = this.getNjDepartmentUrl();
        Object other$njDepartmentUrl = other.getNjDepartmentUrl();
        if (this$njDepartmentUrl == null ? other$njDepartmentUrl != null : !this$njDepartmentUrl.equals(other$njDepartmentUrl)) {
            return false;
        }
        Object this$lygPeopleMediationCaseUrl = this.getLygPeopleMediationCaseUrl();
        Object other$lygPeopleMediationCaseUrl = other.getLygPeopleMediationCaseUrl();
        if (this$lygPeopleMediationCaseUrl == null ? other$lygPeopleMediationCaseUrl != null : !this$lygPeopleMediationCaseUrl.equals(other$lygPeopleMediationCaseUrl)) {
            return false;
        }
        Object this$njPeopleMediationCaseUrl = this.getNjPeopleMediationCaseUrl();
        Object other$njPeopleMediationCaseUrl = other.getNjPeopleMediationCaseUrl();
        if (this$njPeopleMediationCaseUrl == null ? other$njPeopleMediationCaseUrl != null : !this$njPeopleMediationCaseUrl.equals(other$njPeopleMediationCaseUrl)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof JSAreaConfig;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 plus its hash, using 43 for a null field; with all
        // four null, the result is (((1*59+43)*59+43)*59+43)*59+43.
        final int PRIME = 59;
        int result = 1;
        Object $lygDepartmentUrl = this.getLygDepartmentUrl();
        result = result * PRIME + ($lygDepartmentUrl == null ? 43 : $lygDepartmentUrl.hashCode());
        Object $njDepartmentUrl = this.getNjDepartmentUrl();
        result = result * PRIME + ($njDepartmentUrl == null ? 43 : $njDepartmentUrl.hashCode());
        Object $lygPeopleMediationCaseUrl = this.getLygPeopleMediationCaseUrl();
        result = result * PRIME + ($lygPeopleMediationCaseUrl == null ? 43 : $lygPeopleMediationCaseUrl.hashCode());
        Object $njPeopleMediationCaseUrl = this.getNjPeopleMediationCaseUrl();
        result = result * PRIME + ($njPeopleMediationCaseUrl == null ? 43 : $njPeopleMediationCaseUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text "null" through string concatenation.
        return "JSAreaConfig(lygDepartmentUrl=" + this.getLygDepartmentUrl() + ", njDepartmentUrl=" + this.getNjDepartmentUrl() + ", lygPeopleMediationCaseUrl=" + this.getLygPeopleMediationCaseUrl() + ", njPeopleMediationCaseUrl=" + this.getNjPeopleMediationCaseUrl() + ")";
    }
}
