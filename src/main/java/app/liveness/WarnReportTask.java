/*
 * Runnable that passes a single warning code to the presenter's reporter when it runs.
 */
package app.liveness;

public final class WarnReportTask implements Runnable {

    public final DetectorCallback presenter;
    public final Detector.WarnCode warnCode;

    public WarnReportTask(DetectorCallback presenter, Detector.WarnCode warnCode) {
        this.presenter = presenter;
        this.warnCode = warnCode;
    }

    @Override
    public final void run() {
        presenter.reporter.onWarning(warnCode);
    }
}
