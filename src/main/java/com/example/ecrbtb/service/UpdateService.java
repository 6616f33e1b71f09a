/*
 * Hands the URL passed to startDownloadUpdateService to the system DownloadManager from the
 * IntentService worker thread; the download then runs in the system, not in this service.
 */
package com.example.ecrbtb.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 功能描述：下载新版本APK的服务
 */
public class UpdateService extends IntentService {

    public UpdateService() {
        super("UpdateService");
    }

    public static void startDownloadUpdateService(Context context, String url) {
        context.startService(new Intent(context, UpdateService.class).putExtra("url", url));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        getSystemService(DownloadManager.class).enqueue(new DownloadManager.Request(Uri.parse(intent.getStringExtra("url"))));
    }
}
