/* Stand-in for the Pgyer SDK's published build (not served), read from the stand-in server's answer. */
package com.pgyersdk.update.javabean;

import org.json.JSONObject;

public class AppBean {

    private final JSONObject build;

    public AppBean(JSONObject build) {
        this.build = build;
    }

    public String getVersionName() {
        return build.optString("versionName");
    }

    public String getReleaseNote() {
        return build.optString("releaseNote");
    }

    public String getDownloadURL() {
        return build.optString("downloadURL");
    }

    public boolean isShouldForceToUpdate() {
        return build.optBoolean("forced");
    }
}
