package com.example.ecrbtb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.mvp.home.MainActivity;
import com.example.ecrbtb.mvp.merchant.*;
import com.example.ecrbtb.mvp.supplier.main.SupplierInitialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int id) {
        Intent intent = click(activity, id);
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    @Test
    public void launcherOpensSettings() {
        Constants.IS_SUPPLIER_LOGIN = false;
        Intent intent = click(Robolectric.setupActivity(MainActivity.class), R.id.layout_setting);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("系统设置", ((android.widget.Toolbar) setting.findViewById(R.id.toolbar)).getTitle());
        assertEquals(true, ((CheckBox) setting.findViewById(R.id.cb_message_push)).isChecked());
        assertEquals("0K", ((TextView) setting.findViewById(R.id.tv_cache_size)).getText().toString());
        assertEquals("V1.0.0", ((TextView) setting.findViewById(R.id.tv_app_version)).getText().toString());
    }

    @Test
    public void rowsOpenTheScreensOfTheLogin() {
        for (boolean supplier : new boolean[]{false, true}) {
            Constants.IS_SUPPLIER_LOGIN = supplier;
            SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
            assertEquals(supplier ? View.GONE : View.VISIBLE, setting.findViewById(R.id.layout_paypass).getVisibility());
            assertEquals(View.GONE, setting.findViewById(R.id.layout_integral).getVisibility());
            assertEquals(supplier ? ".mvp.merchant.SupplierChangePassActivity" : ".mvp.merchant.StoreChangePassActivity",
                    opened(setting, R.id.layout_change_pass));
            assertEquals(supplier ? null : ".mvp.merchant.ChangePayPassActivity", opened(setting, R.id.layout_change_paypass));
            assertEquals(supplier ? ".mvp.merchant.SupplierSettingActivity" : ".mvp.merchant.StoreSettingActivity",
                    opened(setting, R.id.layout_account_setting));
            setting.findViewById(R.id.layout_product_initial).performClick();
            Intent initial = shadowOf(setting).getNextStartedActivity();
            assertEquals(supplier ? 1 : -1, initial == null ? -1 : initial.getIntExtra("InitFlag", 0));
            assertEquals(".mvp.merchant.AboutActivity", opened(setting, R.id.layout_about_app));
        }
    }
}
