package livenessbinding;

import android.view.View;

/**
 * Binding of the tablet (sw600dp) fragment_liveness: the same views as the phone's.
 */
public class FragmentLivenessTabletBinding extends FragmentLivenessBinding {
    public FragmentLivenessTabletBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
