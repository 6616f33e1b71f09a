package com.example.ecrbtb.mvp.login;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：登录
 */
public class LoginActivity extends ToolbarActivity {
}
