package app.liveness;

import ai.advance.core.NLServiceParent;

import android.content.Context;
import android.os.Build;

public final class LivenessStarter {

    public static void start2(Context context) {
        LivenessStarter agent = new LivenessStarter();
        // Reading this field makes sure the native holder class is initialised before the JNI calls
        int nativeState = LivenessNative.state;
        // The scan only runs when the library is loaded, O0o0o0 is false and OOOOOOooO is true. If
        // the library is not loaded, nothing starts.
        if ((!LivenessJNI.loaded || !LivenessJNI.O0o0o0()) && LivenessJNI.loaded && LivenessJNI.OOOOOOooO()) {
            // Below API 26 the work goes through the NLServiceParent service. From API 26 on it
            // runs on a plain background thread instead.
            if (Build.VERSION.SDK_INT < 26) {
                NLServiceParent.start(context, RService.class, null);
            } else {
                new LivenessRiskThread(agent).start();
            }
        }
    }

    private LivenessStarter() {
    }
}
