/* Stand-in for a Flyco animation (not served): the dialog opens with the window's own. */
package com.flyco.animation.ZoomEnter;

public class ZoomInEnter {
}
