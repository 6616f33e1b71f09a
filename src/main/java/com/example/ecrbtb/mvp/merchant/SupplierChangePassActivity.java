package com.example.ecrbtb.mvp.merchant;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：供应商修改密码
 */
public class SupplierChangePassActivity extends ToolbarActivity {
}
