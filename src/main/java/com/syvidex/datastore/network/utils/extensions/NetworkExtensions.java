/*
 * Single shared instance; the private constructor prevents creating others.
 */
package com.syvidex.datastore.network.utils.extensions;

public final class NetworkExtensions {
    public static final NetworkExtensions instance = new NetworkExtensions();

    private NetworkExtensions() {
    }
}
