package com.example.ecrbtb.mvp.merchant;

import com.example.ecrbtb.ToolbarActivity;

/**
 * 功能描述：关于我们
 */
public class AboutActivity extends ToolbarActivity {
}
