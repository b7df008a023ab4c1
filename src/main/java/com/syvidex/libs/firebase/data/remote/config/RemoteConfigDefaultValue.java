/*
 * Abstract RemoteConfigStrategy base whose constructor always passes null to its superclass.
 */
package com.syvidex.libs.firebase.data.remote.config;

public abstract class RemoteConfigDefaultValue extends RemoteConfigStrategy {
    public RemoteConfigDefaultValue() {
        super(null);
    }
}
