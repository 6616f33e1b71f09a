package com.example.ecrbtb;

import static com.example.ecrbtb.TestHelper.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.example.ecrbtb.config.Constants;
import com.example.ecrbtb.mvp.home.MainActivity;
import com.example.ecrbtb.mvp.merchant.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherOpensSettings() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.layout_setting).performClick();
        Activity setting = Robolectric.buildActivity(SettingActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("系统设置", ((android.widget.Toolbar) setting.findViewById(R.id.toolbar)).getTitle());
        assertEquals("V1.0.0", text(setting, R.id.tv_app_version));
    }

    @Test
    public void rowsOpenTheScreensOfTheLogin() {
        for (boolean supplier : new boolean[]{false, true}) {
            Constants.IS_SUPPLIER_LOGIN = supplier;
            Activity setting = Robolectric.setupActivity(SettingActivity.class);
            assertEquals(supplier ? View.GONE : View.VISIBLE, setting.findViewById(R.id.layout_paypass).getVisibility());
            assertEquals(View.GONE, setting.findViewById(R.id.layout_integral).getVisibility());
            String owner = supplier ? ".mvp.merchant.Supplier" : ".mvp.merchant.Store";
            assertEquals(owner + "ChangePassActivity", click(setting, R.id.layout_change_pass));
            assertEquals(owner + "SettingActivity", click(setting, R.id.layout_account_setting));
            assertEquals(supplier ? null : ".mvp.merchant.ChangePayPassActivity", click(setting, R.id.layout_change_paypass));
            assertEquals(supplier ? ".mvp.supplier.main.SupplierInitialActivity" : null, click(setting, R.id.layout_product_initial));
            assertEquals(".mvp.merchant.AboutActivity", click(setting, R.id.layout_about_app));
        }
    }
}
