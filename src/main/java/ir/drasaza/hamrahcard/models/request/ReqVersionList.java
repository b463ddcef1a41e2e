/*
 * Holds a CSRF token id plus a version number and version code, written by Gson as CsrfTokenId,
 * VersionNumber and VersionCode. It carries its own token rather than extending ReqBasic.
 */
package ir.drasaza.hamrahcard.models.request;

import com.google.gson.annotations.SerializedName;

public class ReqVersionList {
    @SerializedName("CsrfTokenId")
    private String csrfToken ;

    public String getCsrfToken() {
        return csrfToken;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public int getVersionNo() {
        return versionNo;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * The int version number sits between the two Strings, so the compiler rejects swapping it
     * with either one, but swapping the token and the code still compiles.
     */
    public ReqVersionList(String csrfToken, int versionNo, String versionCode) {
        this.csrfToken = csrfToken;
        this.versionNo = versionNo;
        this.versionCode = versionCode;
    }

    @SerializedName("VersionNumber")
    private int versionNo ;
    @SerializedName("VersionCode")
    private String versionCode ;

    /**
     * Leaves versionNo at 0 and both strings null until the setters are used.
     */
    public ReqVersionList() {
    }
}
