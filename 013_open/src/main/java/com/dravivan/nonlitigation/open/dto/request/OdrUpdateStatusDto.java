/*
 * Serializable carrier for a case status change: the case id, its new status and extra status
 * detail, set through Lombok accessors or the all-args constructor.
 */
package com.dravivan.nonlitigation.open.dto.request;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class OdrUpdateStatusDto implements Serializable {
    private static final long serialVersionUID = -2659997275374998748L;
    /**
     * 案件id
     **/
    private String caseId;
    /**
     * 案件状态
     **/

    private String caseStatus;
    /**
     * 案件状态附属信息
     **/
    private String extend;
}
