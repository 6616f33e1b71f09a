/*
 * Home screen that swaps in the activity_main layout; mainOnClick opens the settings screen with
 * BaseActivity's slide-in animation, whatever view was clicked.
 */
package com.example.ecrbtb.mvp.home;

import android.content.Intent;
import android.view.View;

import com.example.ecrbtb.R;
import com.example.ecrbtb.ToolbarActivity;
import com.example.ecrbtb.mvp.merchant.SettingActivity;

/**
 * 功能描述：首页
 */
public class MainActivity extends ToolbarActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_main;
    }

    public void mainOnClick(View view) {
        //系统设置
        startActivityWithAnimation(new Intent(mContext, SettingActivity.class));
    }
}
