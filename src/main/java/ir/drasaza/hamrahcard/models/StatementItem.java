/*
 * Serializable holder for one statement line: amount, date, time, description and tracing code,
 * all kept as raw strings with no parsing, formatting or validation.
 */
package ir.drasaza.hamrahcard.models;

import java.io.Serializable;

public class StatementItem implements Serializable {
    /**
     * Amount, date and time stay as text, so sorting or summing needs parsing by the caller.
     * String order is not numeric order; for example, "900" sorts after "1000".
     */
    private String strStatementAmount;
    private String strStatementDate;
    private String strStatementDescription;
    private String strStatementTime;
    private String strStatementTracingCod;

    /**
     * Accessor names use a lowercase getstr/setstr prefix, so code calling them must use these
     * exact names.
     */
    public String getstrStatementAmount() {
        return this.strStatementAmount;
    }

    public String getstrStatementDate() {
        return this.strStatementDate;
    }

    public String getstrStatementDescription() {
        return this.strStatementDescription;
    }

    public String getstrStatementTime() {
        return this.strStatementTime;
    }

    public String getstrStatementTracingCod() {
        return this.strStatementTracingCod;
    }

    public void setstrStatementAmount(String strStatementAmount) {
        this.strStatementAmount = strStatementAmount;
    }

    public void setstrStatementDate(String strStatementDate) {
        this.strStatementDate = strStatementDate;
    }

    public void setstrStatementDescription(String strStatementDescription) {
        this.strStatementDescription = strStatementDescription;
    }

    public void setstrStatementTime(String strStatementTime) {
        this.strStatementTime = strStatementTime;
    }

    public void setstrStatementTracingCod(String strStatementTracingCod) {
        this.strStatementTracingCod = strStatementTracingCod;
    }
}
