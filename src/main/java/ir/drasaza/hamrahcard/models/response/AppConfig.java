/*
 * Holds the top-level configuration response as three nested sections, each filled by Gson from
 * the JSON key named in its @SerializedName annotation. A section missing from the JSON stays
 * null, so callers need to check each getter's result before reading into it.
 */
package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppConfig {

    /**
     * The JSON keys are PascalCase and must match exactly. Renaming the Java field does not change
     * the name read from or written to JSON.
     */
    @SerializedName("ApplicationAboutUsInfo")
    @Expose
    private ApplicationAboutUsInfo applicationAboutUsInfo;
    @SerializedName("AppServiceSettings")
    @Expose
    private AppServiceSettings appServiceSettings;
    @SerializedName("ApplicationGeneralInfo")
    @Expose
    private ApplicationGeneralInfo applicationGeneralInfo;


    public AppServiceSettings getAppServiceSettings() {
        return appServiceSettings;
    }

    public ApplicationAboutUsInfo getApplicationAboutUsInfo() {
        return applicationAboutUsInfo;
    }

    public ApplicationGeneralInfo getApplicationGeneralInfo() {
        return applicationGeneralInfo;
    }

    public void setAppServiceSettings(AppServiceSettings appServiceSettings) {
        this.appServiceSettings = appServiceSettings;
    }

    public void setApplicationAboutUsInfo(ApplicationAboutUsInfo applicationAboutUsInfo) {
        this.applicationAboutUsInfo = applicationAboutUsInfo;
    }

    public void setApplicationGeneralInfo(ApplicationGeneralInfo applicationGeneralInfo) {
        this.applicationGeneralInfo = applicationGeneralInfo;
    }
}
