/*
 * Service named Liveness-RService that returns a new LivenessRiskLogic each time its event logic
 * is requested.
 */
package app.liveness;

import ai.advance.core.EventTrackingLogic;
import ai.advance.core.NLServiceParent;

public class RService extends NLServiceParent {

    public RService() {
        super("Liveness-RService");
    }

    @Override
    public final EventTrackingLogic getEventLogic() {
        return new LivenessRiskLogic();
    }
}
