/*
 * Sends a store's password change to the server and reports the outcome to the view. It checks
 * connectivity on the calling thread, shows the progress dialog, and posts the form in an
 * AsyncTask. Back on the main thread, it calls exactly one of the view's error or success methods.
 */
package com.example.ecrbtb.mvp.merchant.presenter;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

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
        // The view must supply its context here; BasePresenter keeps only the application context.
        super(view.getChangePassContext());
        mView = view;
    }

    /**
     * 商家修改登录密码
     */
    public void commitStoreChangePass(final String oldPass, final String newPass) {
        NetworkInfo info = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        // Having no network, or one not yet connected, stops here before any dialog is shown.
        if (info == null || !info.isConnected()) {
            mView.showNetError();
            return;
        }
        mView.showSweetDialog();
        new AsyncTask<Void, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    // Both passwords are URL-encoded as UTF-8, so characters such as & or = inside
                    // a password do not split the form.
                    return new JSONObject(CommonUtils.requestUrl(Constants.BASE_URL + "Store/ChangePassword",
                            "OldPassword=" + URLEncoder.encode(oldPass, "UTF-8") + "&NewPassword=" + URLEncoder.encode(newPass, "UTF-8")));
                } catch (Exception e) {
                    // Any failure, whether network, HTTP or a reply that is not JSON, becomes
                    // null, which onPostExecute reports with a fixed message.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                if (json == null) {
                    mView.showCommitError("修改密码失败，请稍后重试");
                } else if (json.optBoolean("Success")) {
                    mView.changePassSuccess(json.optString("Message"));
                } else {
                    mView.showCommitError(json.optString("Message"));
                }
            }
        }.execute();
    }
}
