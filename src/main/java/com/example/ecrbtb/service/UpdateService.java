package com.example.ecrbtb.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.ecrbtb.R;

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
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(new DownloadManager.Request(Uri.parse(intent.getStringExtra("url"))).setTitle(getString(R.string.app_name)));
    }
}
