/*
 * Builds a circular reveal that animates two things together: the view's stored reveal geometry
 * and the platform clip. Both run from the view's current radius to a target centre and radius.
 */
package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealAnimator {
    public static AnimatorSet createRevealAnimator(CircularRevealView revealView, float centerX, float centerY, float radius) {
        // Only an end value is given, so the animator reads its start value through
        // CircularRevealProperty when it starts.
        ObjectAnimator revealAnimator = ObjectAnimator.ofObject(revealView, CircularRevealProperty.CIRCULAR_REVEAL, RevealInfoEvaluator.EVALUATOR, new RevealInfo[]{new RevealInfo(centerX, centerY, radius)});
        RevealInfo currentInfo = revealView.getRevealInfo();
        // The platform reveal needs the current radius as its start, so a view with no RevealInfo
        // cannot be animated.
        if (currentInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        Animator circularReveal = ViewAnimationUtils.createCircularReveal((View) revealView, (int) centerX, (int) centerY, currentInfo.radius, radius);
        AnimatorSet animatorSet = new AnimatorSet();
        // Playing both together keeps the stored RevealInfo, which drawing uses, in step with the
        // system clip.
        animatorSet.playTogether(new Animator[]{revealAnimator, circularReveal});
        return animatorSet;
    }

    private CircularRevealAnimator() {
    }
}
