/*
 * Stand-in for the Pgyer SDK's update manager (not served). register() asks the stand-in server
 * (system property pgyer.url) whether the newest build's versionCode is above the installed one.
 */
package com.pgyersdk.update;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.pgyersdk.update.javabean.AppBean;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PgyUpdateManager {

    private static UpdateManagerListener registered;

    public static void installApk(Uri uri) {
        ActivityThread.currentApplication().startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void unRegister() {
        registered = null;
    }

    public static class Builder {

        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            // The listener is dropped, so its methods are never called in this stub, whereas the
            // Pgyer SDK reports download failure, success and progress through it.
            return this;
        }

        public void register() {
            UpdateManagerListener listener = registered = this.listener;
            new AsyncTask<Void, Void, Runnable>() {
                @Override
                protected Runnable doInBackground(Void... params) {
                    try {
                        Application app = ActivityThread.currentApplication();
                        long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
                        JSONObject build;
                        try (InputStream in = new URL(System.getProperty("pgyer.url", "http://localhost:8090/") + "apiv2/app/check").openStream()) {
                            build = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                        }
                        AppBean bean = new AppBean(build);
                        return build.optLong("versionCode") > installed ? () -> listener.onUpdateAvailable(bean) : listener::onNoUpdateAvailable;
                    } catch (Exception e) {
                        return () -> listener.checkUpdateFailed(e);
                    }
                }

                @Override
                protected void onPostExecute(Runnable answer) {
                    if (registered == listener) {
                        answer.run();
                    }
                }
            }.execute();
        }
    }
}
