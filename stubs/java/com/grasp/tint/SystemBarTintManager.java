/*
 * Stand-in under the name the app uses for the status bar tint helper; the served systembartint
 * library does the work.
 */
package com.grasp.tint;

import android.app.Activity;

public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
