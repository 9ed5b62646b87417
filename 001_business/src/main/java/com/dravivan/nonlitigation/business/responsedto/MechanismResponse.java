/*
 * Wraps a list of Mechanism domain objects as a serializable response body, with equals, hashCode
 * and toString delegating to the list itself.
 */
package com.dravivan.nonlitigation.business.responsedto;

import com.dravivan.nonlitigation.business.domain.Mechanism;

import java.io.Serializable;
import java.util.List;

public class MechanismResponse implements Serializable {
	/**
	 * Left null until setMechanisms is called; the reference passed in is stored directly.
	 */
	private List<Mechanism> mechanisms;

	public List<Mechanism> getMechanisms() {
		return mechanisms;
	}

	public void setMechanisms(final List<Mechanism> mechanisms) {
		this.mechanisms = mechanisms;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MechanismResponse)) return false;
		final MechanismResponse other = (MechanismResponse) o;
		if (!other.canEqual(this)) return false;
		final Object this$mechanisms = this.getMechanisms();
		final Object other$mechanisms = other.getMechanisms();
		if (this$mechanisms == null ? other$mechanisms != null : !this$mechanisms.equals(other$mechanisms))
			return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MechanismResponse;
	}

	@Override
	public int hashCode() {
		// With a null list the result is 1 * 59 + 43 = 102; otherwise it depends on the list's own
		// hashCode, which covers its elements.
		final int PRIME = 59;
		int result = 1;
		final Object $mechanisms = this.getMechanisms();
		result = result * PRIME + ($mechanisms == null ? 43 : $mechanisms.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "MechanismResponse(mechanisms=" + this.getMechanisms() + ")";
	}
}
