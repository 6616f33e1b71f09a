/*
 * Settings-screen presenter that stores whether push is stopped under JpushIsStop in the Config
 * preferences file, written with apply.
 */
package com.example.ecrbtb.mvp.merchant.presenter;

import com.example.ecrbtb.BasePresenter;
import com.example.ecrbtb.mvp.merchant.SettingActivity;

/**
 * 功能描述：设置页面Presenter
 */
public class MerchantPresenter extends BasePresenter {

    public MerchantPresenter(SettingActivity activity) {
        super(activity);
    }

    /**
     * 保存消息推送是否关闭
     */
    public void saveJpushIsStop(boolean isStop) {
        getPreferences("Config").edit().putBoolean("JpushIsStop", isStop).apply();
    }
}
