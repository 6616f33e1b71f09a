package com.example.ecrbtb.mvp.merchant;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：供应商账户设置
 */
public class SupplierSettingActivity extends ToolbarActivity {
}
