/* Stand-in for a Flyco animation (not served): the dialog closes with the window's own. */
package com.flyco.animation.ZoomExit;

public class ZoomInExit {
}
