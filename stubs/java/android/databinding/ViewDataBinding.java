/* Stand-in for the data-binding runtime's ViewDataBinding (an AAR): the type alone. */
package android.databinding;

public abstract class ViewDataBinding {
}
