/*
 * Callbacks a password screen gives its presenter; ChangePassPresenter calls all of them except
 * changePayPassSuccess, and it calls getChangePassContext in its constructor.
 */
package com.example.ecrbtb.mvp.merchant.view;

import android.content.Context;

/**
 * 功能描述：修改密码页面
 */
public interface IChangePassView {

    Context getChangePassContext();

    void showNetError();

    void showSweetDialog();

    void showCommitError(String msg);

    void changePayPassSuccess(String msg);

    void changePassSuccess(String msg);
}
