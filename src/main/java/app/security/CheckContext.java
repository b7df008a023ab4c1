/*
 * Bundles the key parameters, rating target and reporter that checks use, and builds one
 * EventDispatcher from the reporter, source and options when constructed.
 */
package app.security;

import androidx.annotation.NonNull;

public final class CheckContext {
    public final KeyParams provider;
    public final boolean hasSource;
    public final app.tasks.ReportTarget ratings;
    public final app.tasks.ReportSink2 reporter;
    public final EventDispatcher processor;

    public CheckContext(@NonNull final KeyParams provider, @NonNull final app.tasks.ReportTarget ratings, String source, @NonNull final app.tasks.ReportSink2 reporter, @NonNull final CheckOptions options) {
        this.provider = provider;
        // Only whether a source was given is kept here; the string itself is passed to the
        // dispatcher.
        hasSource = source != null;
        this.ratings = ratings;
        this.reporter = reporter;
        processor = new EventDispatcher(reporter, source, options, null);
    }
}
