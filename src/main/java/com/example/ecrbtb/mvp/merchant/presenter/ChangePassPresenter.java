package com.example.ecrbtb.mvp.merchant.presenter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.example.ecrbtb.BasePresenter;
import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.mvp.merchant.view.IChangePassView;
import com.example.ecrbtb.utils.CommonUtils;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 功能描述：修改密码Presenter
 */
public class ChangePassPresenter extends BasePresenter {

    private IChangePassView mView;

    public ChangePassPresenter(IChangePassView view) {
        super(view.getChangePassContext());
        mView = view;
    }

    /**
     * 商家修改登录密码
     */
    public void commitStoreChangePass(final String oldPass, final String newPass) {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            mView.showNetError();
            return;
        }
        mView.showSweetDialog();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String msg;
                try {
                    JSONObject json = new JSONObject(CommonUtils.requestUrl(Constants.BASE_URL + "Store/ChangePassword",
                            "OldPassword=" + URLEncoder.encode(oldPass, "UTF-8") + "&NewPassword=" + URLEncoder.encode(newPass, "UTF-8")));
                    success = json.getBoolean("Success");
                    msg = json.getString("Message");
                } catch (Exception e) {
                    msg = "修改密码失败，请稍后重试";
                }
                final boolean isSuccess = success;
                final String message = msg;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess) {
                            mView.changePassSuccess(message);
                        } else {
                            mView.showCommitError(message);
                        }
                    }
                });
            }
        }).start();
    }
}
