/*
 * Stand-in for appcompat-v7's Toolbar, which is served only as an AAR that needs Android's Gradle
 * plugin. The platform Toolbar does the work.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
