/*
 * Stand-in for the Pgyer SDK's description of a published build, which is not served.
 */
package com.pgyersdk.update.javabean;

public class AppBean {

    private final String versionName, releaseNote, downloadURL;
    private final boolean shouldForceToUpdate;

    public AppBean(String versionName, String releaseNote, String downloadURL, boolean shouldForceToUpdate) {
        this.versionName = versionName;
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
        this.shouldForceToUpdate = shouldForceToUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public boolean isShouldForceToUpdate() {
        return shouldForceToUpdate;
    }
}
