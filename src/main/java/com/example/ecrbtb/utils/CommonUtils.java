/*
 * Shared helpers for the installed version name, a blocking HTTP request that returns the reply as
 * UTF-8 text, and cancelling an alarm that starts a service.
 */
package com.example.ecrbtb.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/**
 * 功能描述：通用工具
 */
public class CommonUtils {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name instead of an exception.
            return "";
        }
    }

    /**
     * 请求服务器，form为null时GET，否则以表单POST，返回服务器的应答
     */
    public static String requestUrl(String url, String form) throws Exception {
        // This blocks the calling thread, so the shown callers run it off the main thread;
        // setDoOutput makes an HTTP connection send a POST.
        URLConnection conn = new URL(url).openConnection();
        if (form != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * 取消AlarmManager定时启动的服务
     */
    public static void cancelAlarm(Context context, Class<?> service) {
        // Cancelling matches on an equal Intent and request code 0, so the alarm must have been
        // set with both for it to be removed.
        context.getSystemService(AlarmManager.class).cancel(PendingIntent.getService(context, 0, new Intent(context, service), PendingIntent.FLAG_IMMUTABLE));
    }
}
