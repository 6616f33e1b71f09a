/*
 * Stand-in for the Pgyer SDK's update manager, which is not served. register() asks the stand-in
 * server (system property pgyer.url, by default this machine) for the newest published build off
 * the main thread, compares its versionCode with the installed one and answers the listener on the
 * main thread, unless unRegister() came first. It downloads nothing itself.
 */
package com.pgyersdk.update;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.pgyersdk.update.javabean.AppBean;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PgyUpdateManager {

    private static UpdateManagerListener registered;

    public static void installApk(Uri uri) {
        application().startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static void unRegister() {
        registered = null;
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
            return this;
        }

        public void register() {
            UpdateManagerListener listener = registered = this.listener;
            Handler main = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                Runnable answer;
                try {
                    Application app = application();
                    long installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
                    JSONObject build;
                    try (InputStream in = new URL(System.getProperty("pgyer.url", "http://localhost:8090/") + "apiv2/app/check").openStream()) {
                        build = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                    AppBean bean = new AppBean(build.optString("versionName"), build.optString("releaseNote"),
                            build.optString("downloadURL"), build.optBoolean("forced"));
                    answer = build.optLong("versionCode") > installed
                            ? () -> listener.onUpdateAvailable(bean) : listener::onNoUpdateAvailable;
                } catch (Exception e) {
                    answer = () -> listener.checkUpdateFailed(e);
                }
                Runnable result = answer;
                main.post(() -> {
                    if (registered == listener) {
                        result.run();
                    }
                });
            }).start();
        }
    }
}
