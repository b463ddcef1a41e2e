/*
 * Holds the token set the server returns: a server-to-device public key, main and renew tokens, a
 * list of CSRF tokens, a captcha key and flag, and app update details for each platform. Gson
 * fills every field from the annotated JSON keys. Missing primitive keys leave false or 0, and
 * missing string keys leave null.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.Stack;

public class ResTokens {
    @SerializedName("ServerToDevicePublicKey")
    private String publicKey;
    @SerializedName("CaptchaOperationKey")
    private String captchaOperationKey;
    @SerializedName("ReNewToken")
    private String renewToken;
    @SerializedName("MainTokenCode")
    private String mainTokenCode;
    /**
     * Gson creates a Stack and adds the JSON array items in order, so the last array element ends
     * up on top. For ["a","b","c"], the first pop() returns "c".
     */
    @SerializedName("CSRFTokenList")
    private Stack<String> csrfTokens;
    @SerializedName("IsForce")
    private boolean force;
    /**
     * An int, while the iOS version below is a String, so only this one compares numerically as it
     * stands; a missing key reads as 0.
     */
    @SerializedName("AndroidVersion")
    private int androidVersion;
    @SerializedName("DownloadAndroid")
    private String downloadAndroid;
    @SerializedName("IsNeedCaptcha")
    private boolean captchaNeeded;
    @SerializedName("iOsVersion")
    private String iosVersion;
    @SerializedName("DownloadiOs")
    private String downloadIos;
    @SerializedName("NewFeatures")
    private String newFeatures;


    public int getAndroidVersion() {
        return androidVersion;
    }

    public String getCaptchaOperationKey() {
        return captchaOperationKey;
    }

    /**
     * Returns the stored Stack itself, not a copy, so a pop() by one caller removes that token for
     * every later caller of this getter.
     */
    public Stack<String> getCsrfTokens() {
        return csrfTokens;
    }

    public String getDownloadAndroid() {
        return downloadAndroid;
    }

    public String getDownloadIos() {
        return downloadIos;
    }

    public String getIosVersion() {
        return iosVersion;
    }

    public String getMainTokenCode() {
        return mainTokenCode;
    }

    public String getNewFeatures() {
        return newFeatures;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getRenewToken() {
        return renewToken;
    }

    public boolean isCaptchaNeeded() {
        return captchaNeeded;
    }

    public boolean isForce() {
        return force;
    }

    public void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setCaptchaNeeded(boolean captchaNeeded) {
        this.captchaNeeded = captchaNeeded;
    }

    public void setCaptchaOperationKey(String captchaOperationKey) {
        this.captchaOperationKey = captchaOperationKey;
    }

    public void setCsrfTokens(Stack<String> csrfTokens) {
        this.csrfTokens = csrfTokens;
    }

    public void setDownloadAndroid(String downloadAndroid) {
        this.downloadAndroid = downloadAndroid;
    }

    public void setDownloadIos(String downloadIos) {
        this.downloadIos = downloadIos;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setIosVersion(String iosVersion) {
        this.iosVersion = iosVersion;
    }

    public void setMainTokenCode(String mainTokenCode) {
        this.mainTokenCode = mainTokenCode;
    }

    public void setNewFeatures(String newFeatures) {
        this.newFeatures = newFeatures;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setRenewToken(String renewToken) {
        this.renewToken = renewToken;
    }
}
