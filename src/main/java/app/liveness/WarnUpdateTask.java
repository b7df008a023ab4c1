/*
 * Runnable that stamps the presenter's last warning time and sends the warning to the fragment UI.
 * It maps the in-motion mouth occlusion code to the plain one first.
 */
package app.liveness;

import com.syvidex.features.liveness.api.ui.BaseLivenessFragment;

public final class WarnUpdateTask implements Runnable {

    public final DetectorCallback presenter;
    public final Detector.WarnCode warnCode;

    public WarnUpdateTask(DetectorCallback presenter, Detector.WarnCode warnCode) {
        this.presenter = presenter;
        this.warnCode = warnCode;
    }

    @Override
    public final void run() {
        presenter.lastWarnTime = System.currentTimeMillis();
        // presenter.view must be a BaseLivenessFragment, or this cast throws ClassCastException.
        BaseLivenessFragment baseLivenessFragment = (BaseLivenessFragment) presenter.view;
        Detector.WarnCode warnCode2 = this.warnCode;
        // The UI gets the same state for mouth occlusion whether or not the face is moving.
        if (warnCode2 == Detector.WarnCode.WARN_MOUTH_OCCLUSION_IN_MOTION) {
            warnCode2 = Detector.WarnCode.WARN_MOUTH_OCCLUSION;
        }
        baseLivenessFragment.onDetectionFrameStateChanged(warnCode2);
    }
}
