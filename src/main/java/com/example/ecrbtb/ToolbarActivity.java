package com.example.ecrbtb;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;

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
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivityWithAnimaion();
            }
        });
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_toolbar;
    }

    @Override
    protected int getRootView() {
        return 0;
    }
}
