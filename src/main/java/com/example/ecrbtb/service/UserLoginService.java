/*
 * startActionCancelAlarm cancels the AlarmManager entry whose PendingIntent, with request code 0,
 * starts this service; onBind returns null, so the service cannot be bound.
 */
package com.example.ecrbtb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.example.ecrbtb.utils.CommonUtils;

/**
 * 功能描述：自动登录的服务，由AlarmManager定时启动
 */
public class UserLoginService extends Service {

    /**
     * 取消自动登录任务
     */
    public static void startActionCancelAlarm(Context context) {
        CommonUtils.cancelAlarm(context, UserLoginService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
