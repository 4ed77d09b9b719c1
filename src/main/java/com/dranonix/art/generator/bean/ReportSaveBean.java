package com.dranonix.art.generator.bean;

import java.io.Serializable;

/**
 * A content report the user sent, kept until its review ends (StopServiceManager): the report id
 * and the review state the server last gave (0 waiting).
 */
public class ReportSaveBean implements Serializable {
    public String reportId;
    public Integer auditStatus;

    public ReportSaveBean() {
    }

    public ReportSaveBean(String reportId, Integer auditStatus) {
        this.reportId = reportId;
        this.auditStatus = auditStatus;
    }
}
