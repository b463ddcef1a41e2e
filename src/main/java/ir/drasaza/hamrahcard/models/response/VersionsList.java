package ir.drasaza.hamrahcard.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ir.drasaza.hamrahcard.models.entity.Version;

/**
 * The app versions released after the one asking.
 */
public class VersionsList {
    @SerializedName("VersionList")
    private List<Version> list;

    public List<Version> getList() {
        return list;
    }
}
