/*
 * Settings screen that reflects and toggles the push-notification state, shows the cache size and
 * app version, and sends row clicks to password, account, product-initialization and about
 * screens. Constants.IS_SUPPLIER_LOGIN picks the supplier or store branch in several places, both
 * when rows are shown and when they are clicked. For a supplier, initData asks
 * GetCoreConfigService for the initialization status; the answer arrives as a
 * SupplierInitialSuccessEvent that shows or hides the initialization row, and a
 * SupplierInitialEvent with isInitial set repeats that request. The single dialog field holds
 * either the update dialog or the logout dialog, whichever was built last, and onDestroy closes it
 * and unregisters the update manager.
 */
package com.example.ecrbtb.mvp.merchant;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.example.ecrbtb.BaseActivity;
import com.example.ecrbtb.BasePresenter;
import com.example.ecrbtb.R;
import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.event.LoginStatusEvent;
import com.example.ecrbtb.event.SupplierInitialEvent;
import com.example.ecrbtb.event.SupplierInitialSuccessEvent;
import com.example.ecrbtb.mvp.home.MainActivity;
import com.example.ecrbtb.mvp.login.LoginActivity;
import com.example.ecrbtb.mvp.login.bean.WebSite;
import com.example.ecrbtb.mvp.merchant.presenter.MerchantPresenter;
import com.example.ecrbtb.mvp.supplier.main.SupplierInitialActivity;
import com.example.ecrbtb.service.GetCoreConfigService;
import com.example.ecrbtb.service.GetMessageService;
import com.example.ecrbtb.service.UpdateService;
import com.example.ecrbtb.service.UserLoginService;
import com.example.ecrbtb.utils.CacheDataCleanManager;
import com.example.ecrbtb.utils.CommonUtils;
import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomInExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.grasp.tint.SystemBarTintManager;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能描述：设置页面
 */
public class SettingActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.cb_message_push)
    CheckBox mCbMessagePush;
    @InjectView(R.id.tv_cache_size)
    TextView mTvCacheSize;
    @InjectView(R.id.tv_app_version)
    TextView mTvAppVersion;
    @InjectView(R.id.layout_paypass)
    LinearLayout mLayoutPayPass;
    @InjectView(R.id.layout_integral)
    LinearLayout mLayoutIntegral;
    @InjectView(R.id.layout_initial)
    LinearLayout mLayoutInitial;
    @InjectView(R.id.btn_exit_login)
    Button mBtnExitLogin;
    private MerchantPresenter mPresenter;
    private MaterialDialog dialog;

    @Override
    protected void initView(ViewDataBinding bind) {
        mToolbar.setTitle(getString(R.string.sys_setting));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnimaion();
            }
        });
        // The box is set from the live push state before the listener below is attached, so this
        // initial setChecked does not stop or resume push or show a toast.
        mCbMessagePush.setChecked(!JPushInterface.isPushStopped(getApplicationContext()));
        mTvCacheSize.setText(CacheDataCleanManager.getTotalCacheSize(mContext));
        mTvAppVersion.setText("V" + CommonUtils.getAppVersionName(mContext));
        // Each toggle does two things: it changes the push state and saves the matching flag
        // through the presenter, true when push is stopped and false when it is resumed.
        mCbMessagePush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                    mPresenter.saveJpushIsStop(false);
                    showToast("您已打开消息推送功能");
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                    mPresenter.saveJpushIsStop(true);
                    showToast("您已关闭消息推送功能");
                }
            }
        });
        // The pay-password row is shown only for store logins; settingOnClick repeats the same
        // check, so the screen cannot open for a supplier even if the row is reached.
        mLayoutPayPass.setVisibility(Constants.IS_SUPPLIER_LOGIN ? View.GONE : View.VISIBLE);
        // The integral row is hidden for every login type.
        mLayoutIntegral.setVisibility(View.GONE);
        postPageVisit("Setting", mToolbar.getTitle().toString());
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // A supplier's initialization row keeps its layout visibility until the status event
        // arrives. For any other login, the row is hidden at once because no status is requested.
        if (Constants.IS_SUPPLIER_LOGIN) {
            //获取供应商前台初始化状态
            GetCoreConfigService.startActionGetSupplierInitial(mContext);
        } else {
            mLayoutInitial.setVisibility(View.GONE);
        }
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
        mPresenter = new MerchantPresenter(this);
        return mPresenter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected int getRootView() {
        return 0;
    }

    /**
     * Dispatches on the clicked view's id. An id that matches no case does nothing, and the
     * pay-password and product-initialization cases also do nothing when the login type does not
     * match.
     */
    public void settingOnClick(View view) {
        switch (view.getId()) {
            case R.id.layout_change_pass:
                //修改密码
                if(Constants.IS_SUPPLIER_LOGIN){
                    //供应商登录
                    startActivityWithAnimation(new Intent(mContext, SupplierChangePassActivity.class));
                }else{
                    //商家登录
                    startActivityWithAnimation(new Intent(mContext, StoreChangePassActivity.class));
                }
                break;
            case R.id.layout_change_paypass:
                //修改支付密码
                if (!Constants.IS_SUPPLIER_LOGIN) {
                    startActivityWithAnimation(new Intent(mContext, ChangePayPassActivity.class));
                }
                break;
            case R.id.layout_account_setting:
                //账户设置
                if (Constants.IS_SUPPLIER_LOGIN) {
                    startActivityWithAnimation(new Intent(mContext, SupplierSettingActivity.class));
                } else {
                    startActivityWithAnimation(new Intent(mContext, StoreSettingActivity.class));
                }
                break;
            case R.id.layout_product_initial:
                //产品初始化，仅供应商登录使用
                if(Constants.IS_SUPPLIER_LOGIN){
                    // The extra "InitFlag" is sent with the value 1.
                    Intent initItent=new Intent(mContext, SupplierInitialActivity.class);
                    initItent.putExtra("InitFlag",1);
                    startActivityWithAnimation(initItent);
                }

                break;
            case R.id.layout_clear_cache:
                // Clears the app's cached data and then the Unicorn cache. The size label shows a
                // fixed "cleared" text rather than a recomputed size.
                CacheDataCleanManager.clearAllCache(mContext);
                Unicorn.clearCache();
                mTvCacheSize.setText("已清理");
                break;
            case R.id.layout_update_app:
                //APP版本更新
                showSweetAlertDialog("检查更新中");
                // The progress dialog shown above is dismissed in each of the three result
                // callbacks, the failed check included, before anything else is shown.
                PgyUpdateManager.Builder builder = new PgyUpdateManager.Builder()
                        .setForced(true)//设置是否强制更新
                        .setUserCanRetry(true)//失败后是否提示重新下载
                        .setDeleteHistroyApk(true)// 检查更新前是否删除本地历史 Apk
                        .setUpdateManagerListener(new UpdateManagerListener() {
                            // With no update available, the version label is replaced by a fixed
                            // up-to-date text until the screen is built again.
                            @Override
                            public void onNoUpdateAvailable() {
                                //没有更新是回调此方法
                                dismissSweetAlertDialog();
                                mTvAppVersion.setText("已是最新版本");
                                showToast("当前已经是最新版本了");
                            }

                            @Override
                            public void onUpdateAvailable(final AppBean appBean) {
                                //有更新的时候，调用此接口回调相关信息
                                dismissSweetAlertDialog();
                                // The version label now shows the new version, e.g. "发现新版本V2.1"
                                // when getVersionName returns "2.1".
                                mTvAppVersion.setText("发现新版本V" + appBean.getVersionName());
                                // A forced update gets a one-button dialog that a touch outside
                                // cannot close, so the only way out is to start the download.
                                // Otherwise the dialog has two buttons and can be dismissed by
                                // touching outside.
                                if (appBean.isShouldForceToUpdate()) {
                                    dialog = new MaterialDialog(mContext);
                                    // The release note is added only when it is non-empty and is
                                    // cut to its first 60 characters plus "..." when it is longer.
                                    // For example, an 80-character note shows 60 characters and
                                    // "...", while a note of exactly 60 characters is shown whole.
                                    dialog.btnNum(1)
                                            .title("版本更新")
                                            .content("发现新版本V" + appBean.getVersionName() + "，你要更新到最新版本吗?"
                                                    + (TextUtils.isEmpty(appBean.getReleaseNote()) ? "" : "\n更新内容：" + (appBean.getReleaseNote().length() > 60 ? appBean.getReleaseNote().substring(0, 60) + "..." : appBean.getReleaseNote())))
                                            .btnText("立即更新")
                                            .showAnim(new ZoomInEnter())
                                            .dismissAnim(new ZoomInExit())
                                            .setCanceledOnTouchOutside(false);
                                    dialog.setOnBtnClickL(
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                    // The download is handed to UpdateService with the
                                                    // URL from the update info.
                                                    UpdateService.startDownloadUpdateService(mContext, appBean.getDownloadURL());
                                                }
                                            });

                                } else {
                                    dialog = new MaterialDialog(mContext);
                                    dialog.btnNum(2)
                                            .title("版本更新")
                                            .content("发现新版本V" + appBean.getVersionName() + "，你要更新到最新版本吗?"
                                                    + (TextUtils.isEmpty(appBean.getReleaseNote()) ? "" : "\n更新内容：" + (appBean.getReleaseNote().length() > 60 ? appBean.getReleaseNote().substring(0, 60) + "..." : appBean.getReleaseNote())))
                                            .btnText("暂不更新", "立即更新")
                                            .showAnim(new ZoomInEnter())
                                            .dismissAnim(new ZoomInExit())
                                            .setCanceledOnTouchOutside(true);
                                    dialog.setOnBtnClickL(
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                }
                                            },
                                            new OnBtnClickL() {
                                                @Override
                                                public void onBtnClick() {
                                                    dialog.dismiss();
                                                    UpdateService.startDownloadUpdateService(mContext, appBean.getDownloadURL());
                                                }
                                            });
                                }
                                // Both branches assign the field before this point, so the dialog
                                // shown is the one just built.
                                dialog.show();
                            }

                            @Override
                            public void checkUpdateFailed(Exception e) {
                                //检查更新失败
                                dismissSweetAlertDialog();
                                showToast("检查更新失败");
                            }
                        }).setDownloadFileListener(new DownloadFileListener() {
                            @Override
                            public void downloadFailed() {
                                //下载失败
                            }

                            @Override
                            public void downloadSuccessful(Uri uri) {
                                // When the update manager reports a finished download, the file at
                                // that Uri is passed straight to its installer.
                                PgyUpdateManager.installApk(uri);
                            }

                            @Override
                            public void onProgressUpdate(Integer... value) {
                                //正在下载
                            }
                        });
                // Registering the builder starts the check, and onDestroy unregisters it. A second
                // tap registers a new check with new listeners.
                builder.register();
                break;
            case R.id.layout_about_app:
                startActivityWithAnimation(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.btn_exit_login:
                showExitLoginDialog();
                break;
        }
    }

    /**
     * 用户退出登录dialog弹窗
     */
    public void showExitLoginDialog() {
        // Overwrites the shared field, so an update dialog built earlier is no longer reachable
        // from onDestroy.
        dialog = new MaterialDialog(mContext);
        dialog.btnNum(2)
                .content("你确定要退出登录吗?")
                .btnText("取消", "确定")
                .showAnim(new ZoomInEnter())
                .dismissAnim(new ZoomInExit());
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The logout steps run in this order: stop message polling, cancel the auto-login
                // alarm, clear the login through the presenter, request the site's logout page in
                // a new WebView, and then broadcast LoginStatusEvent(false). Navigation happens
                // 500 ms later.
                dialog.dismiss();
                sendFuseAnyEvent("logout");
                //取消轮询获取消息的任务
                GetMessageService.startActionCancelMessage(mContext);
                //取消自动登录任务
                UserLoginService.startActionCancelAlarm(mContext);
                mPresenter.exitLogin();
                WebView webView=new WebView(getApplicationContext());
                webView.loadUrl(Constants.BASE_URL + "Join/Loginout.aspx");

                EventBus.getDefault().post(new LoginStatusEvent(false));
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent mainIntent;
                        WebSite webSite=mPresenter.getWebSite();
                        // Chooses where logout lands. A non-customized build always goes to
                        // LoginActivity. A customized build goes to LoginActivity only when the
                        // stored WebSite exists and its IsVisitMallNeedLogin is set; a null
                        // WebSite or a cleared flag goes to MainActivity.
                        if (!Constants.IS_CUSTOMIZED||Constants.IS_CUSTOMIZED&&webSite!=null&&webSite.IsVisitMallNeedLogin) {
                            mainIntent = new Intent(mContext, LoginActivity.class);
                        } else {
                            mainIntent = new Intent(mContext, MainActivity.class);
                        }
                        // NEW_TASK with CLEAR_TASK makes the chosen screen the only activity in a
                        // new task, so Back cannot return to the logged-in screens.
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivityWithAnimation(mainIntent);
                        finishActivityWithAnimaion();
                    }
                }, 500);
            }
        });
        dialog.show();
    }

    /**
     * 供应商初始化状态接收接口
     * @param event
     */
    @Subscribe
    public void onReceiveMessage(@NonNull SupplierInitialSuccessEvent event) {
        // An event that arrives after the activity has started finishing is ignored.
        if (!isFinishing()) {
            // A failed request or a missing status object leaves the initialization row hidden.
            if (event != null && event.isSuccess && event.supplierInitial != null) {
                // A pCount of 0 shows the row; any other value hides it.
                if(event.supplierInitial.pCount==0){
                    //产品初始化没做
                    mLayoutInitial.setVisibility(View.VISIBLE);
                }else{
                    //产品初始化已经做过
                    mLayoutInitial.setVisibility(View.GONE);

                }

            }else{
                //获取失败仍然隐藏
                mLayoutInitial.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 供应商初始化提示关闭接口
     * @param event
     */
    @Subscribe
    public void onReceiveMessage(@NonNull SupplierInitialEvent event) {
        if (!isFinishing()) {
            // A true isInitial reruns initData. For a supplier that requests the status again,
            // which produces a new SupplierInitialSuccessEvent; for anyone else it simply hides
            // the row.
            if (event.isInitial) {
                //更新供应商前台初始化状态
                initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissSweetAlertDialog();
        // Closes the last dialog still showing, so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        PgyUpdateManager.unRegister();
    }
}
