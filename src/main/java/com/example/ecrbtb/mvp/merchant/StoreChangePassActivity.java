/*
 * Password-change form for store logins. The Save button checks the three fields in order and
 * sends old and new passwords to ChangePassPresenter only when every check passes. The presenter
 * answers through the IChangePassView callbacks below, which show or hide the progress dialog and
 * report errors. A successful password change ends the login: it stops background message polling
 * and auto-login, clears the login and routes to LoginActivity or MainActivity by the same rule as
 * the settings screen.
 */
package com.example.ecrbtb.mvp.merchant;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.example.ecrbtb.BaseActivity;
import com.example.ecrbtb.BasePresenter;
import com.example.ecrbtb.R;
import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.event.LoginStatusEvent;
import com.example.ecrbtb.mvp.home.MainActivity;
import com.example.ecrbtb.mvp.login.LoginActivity;
import com.example.ecrbtb.mvp.login.bean.WebSite;
import com.example.ecrbtb.mvp.merchant.presenter.ChangePassPresenter;
import com.example.ecrbtb.mvp.merchant.view.IChangePassView;
import com.example.ecrbtb.service.GetMessageService;
import com.example.ecrbtb.service.UserLoginService;
import com.grasp.tint.SystemBarTintManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：商家修改密码
 */
public class StoreChangePassActivity extends BaseActivity implements IChangePassView {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.et_old_pass)
    EditText mEtOldPass;
    @InjectView(R.id.et_new_pass)
    EditText mEtNewPass;
    @InjectView(R.id.et_confirm_pass)
    EditText mEtConfirmPass;
    @InjectView(R.id.btn_cancel)
    Button mBtnCancel;
    @InjectView(R.id.btn_save)
    Button mBtnSave;
    private ChangePassPresenter mPresenter;

    @Override
    protected void initView(ViewDataBinding bind) {
        mToolbar.setTitle(getString(R.string.change_pass));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnimaion();
            }
        });
        postPageVisit("ChangePass", mToolbar.getTitle().toString());

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    protected void initBarTint() {
        super.initBarTint();
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.colorPrimary);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new ChangePassPresenter(this);
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_changepass;
    }

    @Override
    protected int getRootView() {
        return R.id.fl_root;
    }

    /**
     * Save runs its checks in a fixed order: old, new and confirm are non-empty, the new password
     * has at least 6 characters, confirm equals new, and new differs from old. The first failure
     * shows a toast, focuses the field that needs input and breaks out without submitting. For
     * example, "abc12" as the new password stops at the length check even if confirm matches. Only
     * the minimum length is checked here.
     */
    public void changeOnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_save:
                //保存，修改密码
                String oldpass = mEtOldPass.getText().toString();
                String newpass = mEtNewPass.getText().toString();
                String confirmpass = mEtConfirmPass.getText().toString();
                if (TextUtils.isEmpty(oldpass)) {
                    showToast("请输入旧密码");
                    showSoftInputFromWindow(mEtOldPass);
                    break;
                }
                if (TextUtils.isEmpty(newpass)) {
                    showToast("请输入新密码");
                    showSoftInputFromWindow(mEtNewPass);
                    break;
                }
                if (TextUtils.isEmpty(confirmpass)) {
                    showToast("请再次输入新密码");
                    showSoftInputFromWindow(mEtConfirmPass);
                    break;
                }
                if (newpass.length() < 6) {
                    showToast("密码长度不足，请输入6至20位新密码");
                    showSoftInputFromWindow(mEtNewPass);
                    break;
                }
                if (!newpass.equals(confirmpass)) {
                    showToast("您两次输入的新密码不一致");
                    showSoftInputFromWindow(mEtConfirmPass);
                    break;
                }
                // The comparisons are exact, case-sensitive String equality.
                if (oldpass.equals(newpass)) {
                    showToast("新密码不能和旧密码一样");
                    showSoftInputFromWindow(mEtConfirmPass);
                    break;
                }
                mPresenter.commitStoreChangePass(oldpass, newpass);
                break;
        }
    }

    @Override
    public Context getChangePassContext() {
        return mContext;
    }

    @Override
    public void showNetError() {
        showToast("客官,你的网络不给力!");
    }

    @Override
    public void showSweetDialog() {
        showSweetAlertDialog("正在提交...");
    }

    @Override
    public void showCommitError(String msg) {
        showToast(msg);
        // An error also closes the progress dialog, so the user can correct the fields and submit
        // again.
        dismissSweetAlertDialog();
    }

    @Override
    public void changePayPassSuccess(String msg) {
        // The pay-password success path only closes this screen after 500 ms; it keeps the login,
        // unlike changePassSuccess.
        showToast(msg);
        closeKeyboard();
        dismissSweetAlertDialog();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finishActivityWithAnimaion();
            }
        }, 500);
    }

    @Override
    public void changePassSuccess(String msg) {
        showToast(msg);
        closeKeyboard();
        dismissSweetAlertDialog();
        //取消轮询获取消息的任务
        GetMessageService.startActionCancelMessage(mContext);
        //取消自动登录任务
        UserLoginService.startActionCancelAlarm(mContext);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPresenter.exitLogin();
                EventBus.getDefault().post(new LoginStatusEvent(false));

                Intent mainIntent;
                WebSite webSite=mPresenter.getWebSite();
                // A non-customized build always lands on LoginActivity. A customized build lands
                // there only when the stored WebSite exists with IsVisitMallNeedLogin set, and
                // otherwise lands on MainActivity.
                if (!Constants.IS_CUSTOMIZED||Constants.IS_CUSTOMIZED&&webSite!=null&&webSite.IsVisitMallNeedLogin) {
                    mainIntent = new Intent(mContext, LoginActivity.class);
                } else {
                    mainIntent = new Intent(mContext, MainActivity.class);
                }
                // Clearing the task removes every earlier activity, so Back cannot reach screens
                // from the old session.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivityWithAnimation(mainIntent);
                finishActivityWithAnimaion();

            }
        }, 500);
    }
}
