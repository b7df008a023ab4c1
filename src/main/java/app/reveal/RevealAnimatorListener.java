/*
 * Forwards an animator's start and end events to a CircularRevealView's onRevealStart and
 * onRevealEnd. This lets the view react to a reveal animation's lifecycle.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    public final CircularRevealView revealView;

    public RevealAnimatorListener(CircularRevealView circularRevealView) {
        this.revealView = circularRevealView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.revealView.onRevealEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.revealView.onRevealStart();
    }
}
