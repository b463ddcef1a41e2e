/*
 * Gson binds the JSON key IssueId to a private Long field.
 */
package ir.drasaza.hamrahcard.models.fund;

import com.google.gson.annotations.SerializedName;

public class ResIssueResult {

    @SerializedName("IssueId")
    private Long IssueId;

}
