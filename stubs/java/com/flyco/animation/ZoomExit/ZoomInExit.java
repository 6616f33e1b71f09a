/*
 * Stand-in for the Flyco animation library's zoom-in exit, which is not served. The stand-in
 * dialog closes with the window's own animation.
 */
package com.flyco.animation.ZoomExit;

public class ZoomInExit {
}
