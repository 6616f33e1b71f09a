/*
 * Drives the settings, password-change and home screens under Robolectric against a server process
 * started from stubs/server/StubServer.java, whose settings file each test rewrites.
 * Constants.BASE_URL and the pgyer.url property point both the app's requests and the update check
 * at that server, or at port 1 on localhost, where requests are expected to fail. Asynchronous
 * results are awaited by polling while advancing the main looper. Screen changes are read back
 * from the next started activity or service.
 */
package com.example.ecrbtb;

import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.setupActivity;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.*;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.*;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.event.SupplierInitialEvent;
import com.example.ecrbtb.mvp.home.MainActivity;
import com.example.ecrbtb.mvp.merchant.*;
import com.example.ecrbtb.service.*;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.*;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The two screens as the app joins them, against the stand-in server on a free port. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Settings file of the server, created once per JVM; null means the server has not started
     * yet.
     */
    static Path settings;
    /**
     * Base URL of the running server, built from the port it reported.
     */
    static String url;
    /**
     * The activity under test; most helpers act on it.
     */
    Activity setting;

    /** Starts the server once; given settings lines override the defaults. */
    static void serve(String... lines) throws Exception {
        if (settings == null) {
            // port=0 lets the server choose a free port; the first line it prints is reduced to
            // its digits to get that port.
            Files.writeString(settings = Files.createTempFile("server", ".properties"), "port=0");
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", settings.toString()).start();
            // The process ends only when the JVM exits, so all tests share one server.
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            url = "http://localhost:" + new Scanner(server.getInputStream()).nextLine().replaceAll("\\D", "") + "/";
        }
        // The whole file is rewritten on each call, so settings from an earlier serve() do not
        // carry over, and reachability is restored as well.
        Files.writeString(settings, "password=123456\nversionName=2.0\nversionCode=\nreleaseNote=\ndownloadURL=u\n" + String.join("\n", lines));
        reachable(true);
    }

    static void reachable(boolean up) {
        // When up is false, both addresses point at port 1 on localhost.
        System.setProperty("pgyer.url", Constants.BASE_URL = up ? url : "http://localhost:1/");
    }

    /** Runs the main looper, past 500 ms delays, until done. */
    static void await(BooleanSupplier done) throws InterruptedException {
        boolean isDone = false;
        // Runs up to 500 rounds; each 10 ms sleep gives background threads real time, and each
        // idle runs what they posted plus any delayed main-thread work.
        for (int i = 0; i < 500 && !(isDone = done.getAsBoolean()); i++) {
            Thread.sleep(10);
            idle();
        }
        // isDone keeps the last check, so a condition that is never met fails here instead of
        // hanging.
        assertTrue(isDone);
    }

    static void idle() {
        // Advances the paused main looper's clock by 600 ms, running everything due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Clicks the view and tells which screen it opened, or null. */
    String click(int id) {
        setting.findViewById(id).performClick();
        idle();
        return opened();
    }

    String opened() {
        // getNextStartedActivity consumes the intent, so each started screen is reported once; the
        // short name is relative to the app package, hence the leading dot.
        Intent next = shadowOf(setting).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    static void press(int button) {
        // Any dialog class that extends AlertDialog is found here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    AlertDialog checkUpdate() throws Exception {
        setting.findViewById(R.id.layout_update_app).performClick();
        // The progress dialog is captured before waiting; if the check ends in a toast, the
        // returned AlertDialog may be an earlier one.
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> !progress.isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void save(String... fields) {
        // Fills the old, new and confirm fields in that order, then presses save; an extra element
        // such as an expected message is ignored.
        int[] ids = {R.id.et_old_pass, R.id.et_new_pass, R.id.et_confirm_pass};
        for (int i = 0; i < 3; i++) {
            ((TextView) setting.findViewById(ids[i])).setText(fields[i]);
        }
        setting.findViewById(R.id.btn_save).performClick();
    }

    @Before
    public void open() throws Exception {
        serve();
        // The static flags persist between tests, so each test resets them to a non-supplier,
        // non-customized login.
        Constants.IS_SUPPLIER_LOGIN = Constants.IS_CUSTOMIZED = false;
        setting = setupActivity(SettingActivity.class);
    }

    @Test
    public void launcherOpensSettings() {
        assertEquals("系统设置", ((Toolbar) setting.findViewById(R.id.toolbar)).getTitle());
        assertEquals("V1.0.0", text(R.id.tv_app_version));
        // From here, setting is the home screen, so click() and opened() act on it.
        setting = setupActivity(MainActivity.class);
        assertEquals(".mvp.merchant.SettingActivity", click(R.id.layout_setting));
    }

    @Test
    public void rowsOpenTheScreensOfTheLogin() {
        for (boolean supplier : new boolean[]{false, true}) {
            Constants.IS_SUPPLIER_LOGIN = supplier;
            // The screen is rebuilt after each flag change so that its rows reflect the current
            // login.
            setting = setupActivity(SettingActivity.class);
            assertEquals(supplier ? GONE : VISIBLE, setting.findViewById(R.id.layout_paypass).getVisibility());
            assertEquals(GONE, setting.findViewById(R.id.layout_integral).getVisibility());
            String owner = supplier ? ".mvp.merchant.Supplier" : ".mvp.merchant.Store";
            assertEquals(owner + "ChangePassActivity", click(R.id.layout_change_pass));
            assertEquals(owner + "SettingActivity", click(R.id.layout_account_setting));
            // null means the click opened nothing: the pay-password row does nothing for
            // suppliers, and product initialization does nothing for stores.
            assertEquals(supplier ? null : ".mvp.merchant.ChangePayPassActivity", click(R.id.layout_change_paypass));
            assertEquals(supplier ? ".mvp.supplier.main.SupplierInitialActivity" : null, click(R.id.layout_product_initial));
            assertEquals(".mvp.merchant.AboutActivity", click(R.id.layout_about_app));
        }
    }

    @Test
    public void pushSwitchStopsAndResumes() {
        // Having no toast at the start ties the later texts to the switch.
        assertNull(ShadowToast.getLatestToast());
        click(R.id.cb_message_push);
        assertEquals("您已关闭消息推送功能", getTextOfLatestToast());
        // The stopped state is also written through MerchantPresenter's JpushIsStop key.
        assertTrue(setting.getSharedPreferences("Config", 0).getBoolean("JpushIsStop", false));
        click(R.id.cb_message_push);
        assertEquals("您已打开消息推送功能", getTextOfLatestToast());
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        // The 2560-byte file is written before the screen is rebuilt, so the size is measured with
        // it present: 2560 / 1024 = 2.50KB.
        Files.write(setting.getCacheDir().toPath().resolve("a"), new byte[2560]);
        setting = setupActivity(SettingActivity.class);
        assertEquals("2.50KB", text(R.id.tv_cache_size));
        click(R.id.layout_clear_cache);
        assertEquals("已清理", text(R.id.tv_cache_size));
        // The cache folder itself remains; only its contents are removed.
        assertEquals(0, setting.getCacheDir().list().length);
    }

    @Test
    public void updateCheckAnswersEachCase() throws Exception {
        // With versionCode 1 no update is offered, while 2 offers one; the update check only asks
        // whether the server's code is above the installed code.
        serve("versionCode=1");
        checkUpdate();
        assertEquals("当前已经是最新版本了", getTextOfLatestToast());

        // The 70-character note appears cut to its first 60 characters followed by an ellipsis.
        String note = "1234567890".repeat(7);
        serve("versionCode=2", "releaseNote=" + note);
        assertTrue(shadowOf(checkUpdate()).getMessage().toString().endsWith("：" + note.substring(0, 60) + "..."));
        assertEquals("发现新版本V2.0", text(R.id.tv_app_version));
        press(AlertDialog.BUTTON_POSITIVE);
        // Confirming starts UpdateService with the server's downloadURL, which is u in the
        // defaults.
        assertEquals("u", shadowOf(setting.getApplication()).getNextStartedService().getStringExtra("url"));

        serve("versionCode=2", "forced=true");
        // A forced update leaves no visible negative button.
        assertFalse(checkUpdate().getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

        // Both addresses now point at port 1, so the check fails and a toast says so.
        reachable(false);
        checkUpdate();
        assertEquals("检查更新失败", getTextOfLatestToast());
    }

    @Test
    public void initialRowFollowsTheSuppliersProductCount() throws Exception {
        Constants.IS_SUPPLIER_LOGIN = true;
        // Three runs: pCount 0 shows the initialization row, 5 hides it, and an unreachable server
        // also hides it.
        for (String pCount : new String[]{"0", "5", "down"}) {
            serve("pCount=" + pCount);
            reachable(!pCount.equals("down"));
            setting = setupActivity(SettingActivity.class);
            android.view.View row = setting.findViewById(R.id.layout_initial);
            // INVISIBLE is a marker that no outcome sets, so the wait ends once the event has made
            // the row VISIBLE or GONE.
            row.setVisibility(INVISIBLE);
            // Robolectric only records startService calls, so the recorded service is driven here
            // through create and startCommand.
            Robolectric.buildService(GetCoreConfigService.class, shadowOf(setting.getApplication()).getNextStartedService()).create().startCommand(0, 1);
            await(() -> row.getVisibility() != INVISIBLE);
            assertEquals(pCount.equals("0") ? VISIBLE : GONE, row.getVisibility());
        }
        // Posting the event with true makes the screen start the fetch again, which shows up as
        // another started service.
        EventBus.getDefault().post(new SupplierInitialEvent(true));
        assertNotNull(shadowOf(setting.getApplication()).getNextStartedService());
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        click(R.id.btn_exit_login);
        // Declining the confirmation opens nothing.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertNull(opened());

        Constants.IS_SUPPLIER_LOGIN = true;
        // Login data and both service alarms are set up so the logout can be seen removing them;
        // the PendingIntents equal the ones cancelAlarm builds.
        setting.getSharedPreferences("LoginUser", 0).edit().putString("UserName", "store").apply();
        AlarmManager alarms = setting.getSystemService(AlarmManager.class);
        for (Class<?> service : new Class<?>[]{GetMessageService.class, UserLoginService.class}) {
            alarms.set(AlarmManager.RTC, 0, PendingIntent.getService(setting, 0, new Intent(setting, service), PendingIntent.FLAG_IMMUTABLE));
        }
        click(R.id.btn_exit_login);
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        assertFalse(Constants.IS_SUPPLIER_LOGIN);
        assertTrue(setting.getSharedPreferences("LoginUser", 0).getAll().isEmpty());
        // A regular build returns to login after logging out.
        assertEquals(".mvp.login.LoginActivity", opened());

        // A customized build goes to the home screen instead.
        Constants.IS_CUSTOMIZED = true;
        click(R.id.btn_exit_login);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".mvp.home.MainActivity", opened());
    }

    @Test
    public void changePassChecksStopBeforeTheServer() {
        setting = setupActivity(StoreChangePassActivity.class);
        // Each row holds the old, new and confirm passwords plus the expected toast; abc12 has 5
        // characters, below the 6 to 20 the message asks for.
        String[][] cases = {{"", "abcdef", "abcdef", "请输入旧密码"}, {"1", "", "a", "请输入新密码"}, {"1", "a", "", "请再次输入新密码"},
                {"1", "abc12", "abc12", "密码长度不足，请输入6至20位新密码"}, {"1", "abcdef", "abcdeg", "您两次输入的新密码不一致"},
                {"abcdef", "abcdef", "abcdef", "新密码不能和旧密码一样"}};
        for (String[] c : cases) {
            save(c);
            assertEquals(c[3], getTextOfLatestToast());
        }
        // No dialog was ever shown, so none of the cases reached the server.
        assertNull(ShadowDialog.getLatestDialog());
        click(R.id.btn_cancel);
        // Cancel closes the screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void changePassIsDecidedByTheServer() throws Exception {
        setting = setupActivity(StoreChangePassActivity.class);
        // The server rejects 654321 because its configured password is 123456.
        save("654321", "abcdef", "abcdef");
        await(() -> "旧密码错误".equals(getTextOfLatestToast()));
        // The progress dialog is closed after an error reply.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        save("123456", "abcdef", "abcdef");
        // A success sends the user back to login with the success toast.
        await(() -> ".mvp.login.LoginActivity".equals(opened()));
        assertEquals("密码修改成功，请重新登录", getTextOfLatestToast());
    }

    @Test
    public void changePassWithoutNetworkSaysSo() {
        setting = setupActivity(StoreChangePassActivity.class);
        // With no active network, the presenter stops before any request is made.
        shadowOf(setting.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        save("123456", "abcdef", "abcdef");
        assertEquals("客官,你的网络不给力!", getTextOfLatestToast());
    }
}
