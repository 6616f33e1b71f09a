/*
 * Presenters share the application context and the app's private SharedPreferences files through
 * this class. Logging out clears the LoginUser file and the supplier flag in Constants, and the
 * site configuration is rebuilt from the WebSite file.
 */
package com.example.ecrbtb;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.mvp.login.bean.WebSite;

/**
 * 功能描述：Presenter基类，登录状态的公共操作
 */
public class BasePresenter {

    protected Context mContext;

    public BasePresenter(Context context) {
        // Keeping the application context means a presenter that outlives its screen does not hold
        // the activity.
        mContext = context.getApplicationContext();
    }

    protected SharedPreferences getPreferences(String name) {
        return mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 退出登录，清除保存的登录信息
     */
    public void exitLogin() {
        getPreferences("LoginUser").edit().clear().apply();
        Constants.IS_SUPPLIER_LOGIN = false;
    }

    /**
     * @return 保存的站点配置，没有保存时为null
     */
    public WebSite getWebSite() {
        SharedPreferences prefs = getPreferences("WebSite");
        if (!prefs.contains("IsVisitMallNeedLogin")) {
            return null;
        }
        WebSite webSite = new WebSite();
        webSite.IsVisitMallNeedLogin = prefs.getBoolean("IsVisitMallNeedLogin", false);
        return webSite;
    }
}
