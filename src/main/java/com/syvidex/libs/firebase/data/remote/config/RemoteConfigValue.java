/*
 * Abstract base whose subclasses supply a default value of any type.
 */
package com.syvidex.libs.firebase.data.remote.config;

public abstract class RemoteConfigValue {
    public abstract Object getDefaultValue();
}
