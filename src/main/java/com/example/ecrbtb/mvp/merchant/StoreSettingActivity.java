package com.example.ecrbtb.mvp.merchant;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：商家账户设置
 */
public class StoreSettingActivity extends ToolbarActivity {
}
