/*
 * Abstract accessors for an event's bytes, extra bytes and encoding name.
 */
package app.event;

public abstract class EventContext {
    public abstract byte[] getBytes();

    public abstract byte[] getExtraBytes();

    public abstract String getEncoding();
}
