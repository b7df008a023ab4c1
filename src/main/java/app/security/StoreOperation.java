/*
 * Abstract ManagedTask that keeps the TaskState it was created with in request and reports itself
 * as unsupported unless a subclass overrides isSupported.
 */
package app.security;

import app.tasks.ManagedTask;
import app.tasks.TaskState;

public abstract class StoreOperation extends ManagedTask {

    public final TaskState request;

    static {
        StringDecoder.decode(StringDecoder.parse("C7B6F643B72FCE9F40"));
    }

    public StoreOperation(TaskHost host, TaskState request) {
        super(host);
        this.request = request;
    }

    @Override
    public boolean isSupported() {
        return false;
    }
}
