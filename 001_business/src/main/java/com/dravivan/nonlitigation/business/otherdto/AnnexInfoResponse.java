/*
 * Serializable response pairing a local attachment id with its odr attachment id, built either
 * empty or by copying both from an AnnexInfo.
 */
package com.dravivan.nonlitigation.business.otherdto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class AnnexInfoResponse implements Serializable {
	@ApiModelProperty(value = "非诉附件id")
	private Long id;
	@ApiModelProperty(value = "odr附件id")
	private String odrFileId;
	
	public AnnexInfoResponse() {
		
	}
	
	/**
	 * Copies both ids as they are; a null annex throws NullPointerException.
	 */
	public AnnexInfoResponse(AnnexInfo annex) {
		this.odrFileId = annex.getOdrFileId();
		this.id = annex.getId();
	}
}
