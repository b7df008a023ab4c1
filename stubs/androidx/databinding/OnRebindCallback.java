// Stand-in for androidx.databinding's runtime (databinding-runtime is not served).
package androidx.databinding;

/** Told before a binding applies its pending values; false cancels that pass. */
public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }
}
