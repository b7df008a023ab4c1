/*
 * Clears the mask view's animating flag when an animation ends, after the adapter's default
 * handling runs.
 */
package app.liveness;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class MaskAnimatorListener extends AnimatorListenerAdapter {
    public final Liveness3DMaskView maskView;

    public MaskAnimatorListener(Liveness3DMaskView maskView) {
        this.maskView = maskView;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.maskView.animating = false;
    }
}
