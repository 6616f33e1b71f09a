package com.example.ecrbtb;

import static com.example.ecrbtb.TestHelper.*;
import static org.junit.Assert.*;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.example.ecrbtb.mvp.merchant.StoreChangePassActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChangePassTest {

    StoreChangePassActivity screen;

    @Before
    public void open() throws Exception {
        serve();
        screen = Robolectric.setupActivity(StoreChangePassActivity.class);
    }

    void save(String oldPass, String newPass, String confirmPass) {
        ((EditText) screen.findViewById(R.id.et_old_pass)).setText(oldPass);
        ((EditText) screen.findViewById(R.id.et_new_pass)).setText(newPass);
        ((EditText) screen.findViewById(R.id.et_confirm_pass)).setText(confirmPass);
        screen.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void fieldChecksStopBeforeTheServer() {
        String[][] cases = {{"", "abcdef", "abcdef", "请输入旧密码"}, {"1", "", "a", "请输入新密码"}, {"1", "a", "", "请再次输入新密码"},
                {"1", "abc12", "abc12", "密码长度不足，请输入6至20位新密码"}, {"1", "abcdef", "abcdeg", "您两次输入的新密码不一致"},
                {"abcdef", "abcdef", "abcdef", "新密码不能和旧密码一样"}};
        for (String[] c : cases) {
            save(c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowDialog.getLatestDialog());
        screen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void serverDecidesTheChange() throws Exception {
        save("654321", "abcdef", "abcdef");
        await(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        save("123456", "abcdef", "abcdef");
        await(() -> ".mvp.login.LoginActivity".equals(opened(screen)));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(Files.readString(settings).contains("password=abcdef"));
    }

    @Test
    public void noNetworkIsToldAtOnce() {
        Shadows.shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        save("123456", "abcdef", "abcdef");
        assertEquals("客官,你的网络不给力!", ShadowToast.getTextOfLatestToast());
    }
}
