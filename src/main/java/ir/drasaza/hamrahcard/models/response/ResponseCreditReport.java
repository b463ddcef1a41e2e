package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields from the JSON keys "ReportLink" and "ReportDate". The date stays an
 * unparsed string.
 */
public class ResponseCreditReport {
    @SerializedName("ReportLink")
    private String reportLink;
    @SerializedName("ReportDate")
    private String reportDate;

    public ResponseCreditReport( String reportLink, String reportDate ) {
        this.reportLink = reportLink;
        this.reportDate = reportDate;
    }

    public String getReportDate() {
        return reportDate;
    }

    public String getReportLink() {
        return reportLink;
    }

    public void setReportDate( String reportDate ) {
        this.reportDate = reportDate;
    }

    public void setReportLink( String reportLink ) {
        this.reportLink = reportLink;
    }
}
