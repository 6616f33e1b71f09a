/*
 * startActionCancelMessage cancels the AlarmManager entry whose PendingIntent, with request code
 * 0, starts this service; onBind returns null, so the service cannot be bound.
 */
package com.example.ecrbtb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.example.ecrbtb.utils.CommonUtils;

/**
 * 功能描述：轮询获取消息的服务，由AlarmManager定时启动
 */
public class GetMessageService extends Service {

    /**
     * 取消轮询获取消息的任务
     */
    public static void startActionCancelMessage(Context context) {
        CommonUtils.cancelAlarm(context, GetMessageService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
