package com.example.ecrbtb;

import static com.example.ecrbtb.TestHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.view.View;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.event.SupplierInitialEvent;
import com.example.ecrbtb.mvp.merchant.SettingActivity;
import com.example.ecrbtb.service.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    SettingActivity setting;

    @Before
    public void open() throws Exception {
        serve();
        Constants.IS_SUPPLIER_LOGIN = Constants.IS_CUSTOMIZED = false;
        setting = Robolectric.setupActivity(SettingActivity.class);
    }

    AlertDialog checkUpdate() throws Exception {
        setting.findViewById(R.id.layout_update_app).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing() || ShadowDialog.getLatestDialog() instanceof com.flyco.dialog.widget.MaterialDialog);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    AlertDialog press(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void pushSwitchStopsAndResumes() {
        assertNull(ShadowToast.getLatestToast());
        setting.findViewById(R.id.cb_message_push).performClick();
        assertEquals("您已关闭消息推送功能", ShadowToast.getTextOfLatestToast());
        assertTrue(setting.getSharedPreferences("Config", 0).getBoolean("JpushIsStop", false));
        setting.findViewById(R.id.cb_message_push).performClick();
        assertEquals("您已打开消息推送功能", ShadowToast.getTextOfLatestToast());
        assertFalse(cn.jpush.android.api.JPushInterface.isPushStopped(setting));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        Files.write(new File(setting.getCacheDir(), "a").toPath(), new byte[2560]);
        setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("2.50KB", text(setting, R.id.tv_cache_size));
        setting.findViewById(R.id.layout_clear_cache).performClick();
        assertEquals("已清理", text(setting, R.id.tv_cache_size));
        assertEquals(0, setting.getCacheDir().list().length);
    }

    @Test
    public void updateCheckAnswersEachCase() throws Exception {
        serve("versionCode=1");
        checkUpdate();
        assertEquals("当前已经是最新版本了", ShadowToast.getTextOfLatestToast());

        String note = "1234567890".repeat(7);
        serve("versionCode=2", "releaseNote=" + note);
        AlertDialog dialog = checkUpdate();
        assertEquals("发现新版本V2.0", text(setting, R.id.tv_app_version));
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith("：" + note.substring(0, 60) + "..."));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://localhost/app.apk", shadowOf(setting.getApplication()).getNextStartedService().getStringExtra("url"));

        serve("versionCode=2", "forced=true");
        assertFalse(checkUpdate().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        reachable(false);
        checkUpdate();
    }

    @Test
    public void initialRowFollowsTheSuppliersProductCount() throws Exception {
        Constants.IS_SUPPLIER_LOGIN = true;
        for (String pCount : new String[]{"0", "5", "down"}) {
            serve("pCount=" + pCount);
            reachable(!pCount.equals("down"));
            setting = Robolectric.setupActivity(SettingActivity.class);
            View row = setting.findViewById(R.id.layout_initial);
            row.setVisibility(View.INVISIBLE);
            Robolectric.buildService(GetCoreConfigService.class, shadowOf(setting.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            await(() -> row.getVisibility() != View.INVISIBLE);
            assertEquals(pCount.equals("0") ? View.VISIBLE : View.GONE, row.getVisibility());
        }
        EventBus.getDefault().post(new SupplierInitialEvent(true));
        assertNotNull(shadowOf(setting.getApplication()).getNextStartedService());
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        click(setting, R.id.btn_exit_login);
        assertFalse(press(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertNull(opened(setting));

        Constants.IS_SUPPLIER_LOGIN = true;
        setting.getSharedPreferences(BasePresenter.PREFS_LOGIN, 0).edit().putString("UserName", "store").apply();
        AlarmManager alarms = setting.getSystemService(AlarmManager.class);
        for (Class<?> service : new Class<?>[]{GetMessageService.class, UserLoginService.class}) {
            alarms.set(AlarmManager.RTC, 0, PendingIntent.getService(setting, 0, new Intent(setting, service), PendingIntent.FLAG_IMMUTABLE));
        }
        click(setting, R.id.btn_exit_login);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(Constants.IS_SUPPLIER_LOGIN);
        assertTrue(setting.getSharedPreferences(BasePresenter.PREFS_LOGIN, 0).getAll().isEmpty());
        assertEquals(".mvp.login.LoginActivity", opened(setting));

        Constants.IS_CUSTOMIZED = true;
        click(setting, R.id.btn_exit_login);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".mvp.home.MainActivity", opened(setting));
    }
}
