/* Stand-in under the app's name for the served systembartint library, which does the work. */
package com.grasp.tint;

import android.app.Activity;

public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
