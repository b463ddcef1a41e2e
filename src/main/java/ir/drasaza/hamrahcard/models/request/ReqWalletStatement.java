/*
 * Asks for one page of a statement, given a page size and a page index, with its own CSRF token
 * id. There are no getters, so only Gson's reflection reads these fields.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqWalletStatement {
    @SerializedName("CsrfTokenId")
    private String csrfToken;

    @SerializedName("PageSize")
    private int pageSize ;

    /**
     * The key is spelled exactly as written, and it must match what the server expects.
     */
    @SerializedName("cuurentPage")
    private int currentPage ;

    public ReqWalletStatement() {
    }

    public ReqWalletStatement(String csrfToken, int pageSize, int currentPage) {
        this.csrfToken = csrfToken;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }
}
