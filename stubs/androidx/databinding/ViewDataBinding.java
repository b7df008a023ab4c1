// Stand-in for androidx.databinding's runtime (databinding-runtime is not served): only the members
// the app calls, under the names it calls them by (R8 names where the bindings use them).
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.syvidex.bibitid.R;

import java.util.ArrayList;
import java.util.List;

/** Base of the generated bindings: maps a layout's views, watches observed fields, rebinds. */
public abstract class ViewDataBinding {
    /** Starts watching one observed field for an owner and returns what stops it. */
    interface Watch {
        Runnable start(LifecycleOwner owner, Object observable, Runnable onChange);
    }

    private final View root;
    private final Object[] observed;
    private final Watch[] watches;
    private final Runnable[] stops;
    private final List<OnRebindCallback> rebindCallbacks = new ArrayList<>();
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPosted;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.observed = new Object[localFieldCount];
        this.watches = new Watch[localFieldCount];
        this.stops = new Runnable[localFieldCount];
    }

    public View getRoot() {
        return root;
    }

    /** executeBindings: writes the dirty values into the views. */
    public abstract void f();

    /** hasPendingBindings. */
    public abstract boolean j();

    /** invalidateAll. */
    public abstract void k();

    /** onFieldChange. */
    public abstract boolean n(Object observable, int localFieldId, int fieldId);

    /** setVariable. */
    public abstract boolean u(int variableId, Object value);

    /** The name the base activity and fragments call; the bindings implement it as u. */
    public boolean setVariable(int variableId, Object value) {
        return u(variableId, value);
    }

    /** notifyPropertyChanged: nothing registers property callbacks on a binding in this app. */
    public void d(int fieldId) {
    }

    /** safeUnbox. */
    public static boolean r(Boolean value) {
        return value != null && value;
    }

    /** setRootTag: lets DataBindingUtil find this binding from its root. */
    protected void t(View view) {
        view.setTag(R.id.dataBinding, this);
    }

    /** requestRebind: applies the bindings on the next frame of the root's thread. */
    protected void q() {
        if (rebindPosted || (lifecycleOwner != null && !lifecycleOwner.getLifecycle().getCurrentState()
                .isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED))) {
            return;
        }
        rebindPosted = true;
        root.post(() -> {
            rebindPosted = false;
            executePendingBindings();
        });
    }

    public void executePendingBindings() {
        if (!j()) {
            return;
        }
        for (OnRebindCallback callback : new ArrayList<>(rebindCallbacks)) {
            if (!callback.onPreBind(this)) {
                return;
            }
        }
        f();
    }

    public void addOnRebindCallback(OnRebindCallback listener) {
        rebindCallbacks.add(listener);
    }

    public void removeOnRebindCallback(OnRebindCallback listener) {
        rebindCallbacks.remove(listener);
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        lifecycleOwner = owner;
        for (int i = 0; i < observed.length; i++) {
            if (stops[i] != null) {
                stops[i].run();
                stops[i] = null;
            }
            startWatch(i);
        }
    }

    /** updateLiveDataRegistration. */
    protected boolean v(int localFieldId, LiveData<?> data) {
        return register(localFieldId, data, (owner, observable, onChange) -> {
            LiveData<Object> liveData = (LiveData<Object>) observable;
            Observer<Object> observer = value -> onChange.run();
            liveData.observe(owner, observer);
            return () -> liveData.removeObserver(observer);
        });
    }

    /** Watches observable as local field localFieldId; false when it was watched already. */
    boolean register(int localFieldId, Object observable, Watch watch) {
        if (observed[localFieldId] == observable) {
            return false;
        }
        if (stops[localFieldId] != null) {
            stops[localFieldId].run();
            stops[localFieldId] = null;
        }
        observed[localFieldId] = observable;
        watches[localFieldId] = watch;
        startWatch(localFieldId);
        return true;
    }

    private void startWatch(int i) {
        Object observable = observed[i];
        if (observable != null && lifecycleOwner != null) {
            stops[i] = watches[i].start(lifecycleOwner, observable, () -> {
                if (n(observable, i, 0)) {
                    q();
                }
            });
        }
    }

    /**
     * mapBindings: slot 0 is the tagged root, "binding_N" tags go to slot N and views with an id
     * in viewsWithIds to the slot it names.
     */
    protected static Object[] m(View root, int count, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[count];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
