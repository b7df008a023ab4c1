/*
 * Runs one pass of LivenessRiskLogic on its own thread, calling main and then destroy; the
 * constructor does not keep the starter it is given.
 */
package app.liveness;

import ai.advance.core.WifiAndBLEScanLogic;

public final class LivenessRiskThread extends Thread {
    public LivenessRiskThread(LivenessStarter starter) {
    }

    @Override
    public final void run() {
        WifiAndBLEScanLogic riskLogic = new LivenessRiskLogic();
        riskLogic.main(null);
        riskLogic.destroy();
        super.run();
    }
}
