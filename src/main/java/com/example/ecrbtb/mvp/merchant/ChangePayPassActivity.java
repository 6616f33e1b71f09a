package com.example.ecrbtb.mvp.merchant;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：修改支付密码
 */
public class ChangePayPassActivity extends ToolbarActivity {
}
