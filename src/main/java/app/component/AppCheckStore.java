/*
 * Exposes one shared AppCheckProvider instance through the static INSTANCE field.
 */
package app.component;

import app.appcheck.AppCheckProvider;

public final class AppCheckStore implements AppCheckProvider {
    public static final AppCheckStore INSTANCE = new AppCheckStore();
}
