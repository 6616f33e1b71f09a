/*
 * Fetches the supplier's initialization state on the IntentService worker thread. It always posts
 * one SupplierInitialSuccessEvent to the default EventBus on the main thread, so subscribers there
 * can update views. A failed request still posts the event, carrying whatever fields were set
 * before the failure.
 */
package com.example.ecrbtb.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.event.SupplierInitialSuccessEvent;
import com.example.ecrbtb.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 功能描述：获取核心配置的服务
 */
public class GetCoreConfigService extends IntentService {

    public GetCoreConfigService() {
        super("GetCoreConfigService");
    }

    /** 获取供应商前台初始化状态，结果在主线程发出 */
    public static void startActionGetSupplierInitial(Context context) {
        context.startService(new Intent(context, GetCoreConfigService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final SupplierInitialSuccessEvent event = new SupplierInitialSuccessEvent();
        try {
            // A null form makes requestUrl send a GET.
            JSONObject json = new JSONObject(CommonUtils.requestUrl(Constants.BASE_URL + "Supplier/GetInitial", null));
            event.isSuccess = json.getBoolean("Success");
            event.supplierInitial = new SupplierInitialSuccessEvent.SupplierInitial();
            event.supplierInitial.pCount = json.getInt("pCount");
        } catch (Exception e) {
            //获取失败，isSuccess为false
        }
        // onHandleIntent runs on a background thread, so the post goes through a main-looper
        // Handler; the event is final so the Runnable can capture it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
