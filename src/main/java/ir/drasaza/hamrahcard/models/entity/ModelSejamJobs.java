/*
 * Represents one job choice as an id and a title, with toString returning the title for display.
 */
package ir.drasaza.hamrahcard.models.entity;

import java.io.Serializable;

public class ModelSejamJobs implements Serializable {

    /**
     * A public compile-time constant to compare against getJobId(). Because its value is inlined
     * into the classes that use it, changing it means recompiling those classes.
     */
    public static final int JOB_ID_OTHER = 123159;
    private int JobId;
    private String JobTitle;

    public ModelSejamJobs(int jobId, String jobTitle) {
        JobId = jobId;
        JobTitle = jobTitle;
    }

    public int getJobId() {
        return JobId;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public void setJobId(int jobId) {
        JobId = jobId;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    @Override
    public String toString() {
        return getJobTitle();
    }

    public ModelSejamJobs() {
    }
}
