/*
 * Gives each subclass one setup order in onCreate: layout, ButterKnife injection, presenter, bar
 * tint, intent, views, EventBus registration, the keyboard-closing click, and finally data
 * loading. Subclasses fill in these hooks. It also offers shared helpers for animated screen
 * changes, toasts, a single reused progress dialog, the soft keyboard and log-only statistics.
 * Registration with the default EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.example.ecrbtb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * 功能描述：页面基类
 */
public abstract class BaseActivity extends Activity {

    protected Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout must be set before ButterKnife.inject, because injection looks up views in
        // the content just set, and initView then relies on the injected fields.
        setContentView(getContentViewLayoutID());
        ButterKnife.inject(this);
        initPresenter();
        initBarTint();
        initIntent(getIntent());
        //不是数据绑定布局，与DataBindingUtil一样传入null
        initView(null);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            //页面没有@Subscribe方法，不接收事件
        }
        if (getRootView() != 0) {
            //点击页面空白处关闭键盘
            findViewById(getRootView()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeKeyboard();
                }
            });
        }
        // initData runs last, after the views and the bus subscription exist, so events from work
        // it starts can reach this page's subscribers.
        initData();
    }

    protected abstract int getContentViewLayoutID();

    protected BasePresenter initPresenter() {
        return null;
    }

    protected abstract void initView(ViewDataBinding bind);

    /** 点击后关闭键盘的布局id，0表示没有 */
    protected int getRootView() {
        return 0;
    }

    protected void initBarTint() {
    }

    protected void initIntent(Intent intent) {
    }

    protected void initData() {
    }

    public void startActivityWithAnimation(Intent intent) {
        startActivity(intent);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public void finishActivityWithAnimaion() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showSweetAlertDialog(String msg) {
        // One dialog is created lazily and reused for every later message; because it is not
        // cancellable, each show must be matched by a call to dismissSweetAlertDialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissSweetAlertDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showSoftInputFromWindow(EditText editText) {
        // Focus is requested first so the keyboard attaches to this field; SHOW_IMPLICIT asks for
        // the keyboard without forcing it.
        editText.requestFocus();
        getSystemService(InputMethodManager.class).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void closeKeyboard() {
        // Using the decor view's window token hides the keyboard whichever field has focus.
        getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /** 页面访问与事件统计，没有接入统计服务，只写日志 */
    public void postPageVisit(String page, String title) {
        Log.i("PageVisit", page + " " + title);
    }

    public void sendFuseAnyEvent(String name) {
        Log.i("FuseEvent", name);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
