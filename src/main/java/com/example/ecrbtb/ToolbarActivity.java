/*
 * Base for toolbar screens: it inflates activity_toolbar and copies the activity's title into the
 * toolbar, which ButterKnife has injected before initView runs.
 */
package com.example.ecrbtb;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;

import butterknife.InjectView;

/**
 * 功能描述：只有标题栏的页面，标题为清单中的页面名称
 */
public class ToolbarActivity extends BaseActivity {

    @InjectView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void initView(ViewDataBinding bind) {
        mToolbar.setTitle(getTitle());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_toolbar;
    }
}
