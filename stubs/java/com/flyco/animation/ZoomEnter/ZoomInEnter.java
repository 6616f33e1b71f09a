/*
 * Stand-in for the Flyco animation library's zoom-in entry, which is not served. The stand-in
 * dialog opens with the window's own animation.
 */
package com.flyco.animation.ZoomEnter;

public class ZoomInEnter {
}
