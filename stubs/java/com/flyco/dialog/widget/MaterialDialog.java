/* Stand-in for the Flyco MaterialDialog (not served): an AlertDialog, buttons given left to right. */
package com.flyco.dialog.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.flyco.animation.ZoomEnter.ZoomInEnter;
import com.flyco.animation.ZoomExit.ZoomInExit;
import com.flyco.dialog.listener.OnBtnClickL;

public class MaterialDialog extends AlertDialog {

    private int btnNum = 2;
    private String[] btnTexts;

    public MaterialDialog(Context context) {
        super(context);
    }

    public MaterialDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    public MaterialDialog title(String title) {
        setTitle(title);
        return this;
    }

    public MaterialDialog content(String content) {
        setMessage(content);
        return this;
    }

    public MaterialDialog btnText(String... btnTexts) {
        this.btnTexts = btnTexts;
        return this;
    }

    /**
     * Ignored here, as is dismissAnim; Flyco plays both animations.
     */
    public MaterialDialog showAnim(ZoomInEnter animation) {
        return this;
    }

    public MaterialDialog dismissAnim(ZoomInExit animation) {
        return this;
    }

    /**
     * Buttons here also close the dialog; Flyco's leave that to the listener.
     */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        for (int i = 0; i < btnNum; i++) {
            OnBtnClickL listener = listeners[i];
            setButton(i == btnNum - 1 ? BUTTON_POSITIVE : BUTTON_NEGATIVE, btnTexts[i], (dialog, which) -> listener.onBtnClick());
        }
    }
}
