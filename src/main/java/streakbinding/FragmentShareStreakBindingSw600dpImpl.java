package streakbinding;

import android.view.View;

/** The tablet layout's binding: the same views as the phone layout. */
public class FragmentShareStreakBindingSw600dpImpl extends FragmentShareStreakBindingImpl {
    public FragmentShareStreakBindingSw600dpImpl(Object component, View root) {
        super(component, root);
    }
}
