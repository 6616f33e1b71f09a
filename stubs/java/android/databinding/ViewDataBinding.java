/*
 * Stand-in for the data-binding runtime's ViewDataBinding, an AAR that needs the data-binding
 * compiler. The type alone: the app's layouts are not data-binding layouts.
 */
package android.databinding;

public abstract class ViewDataBinding {
}
