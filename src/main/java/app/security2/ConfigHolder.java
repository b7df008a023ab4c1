/*
 * One static, mutable LivenessState slot shared process-wide; it starts null.
 */
package app.security2;

import app.liveness.LivenessState;

public abstract class ConfigHolder {

    public static LivenessState config;
}
