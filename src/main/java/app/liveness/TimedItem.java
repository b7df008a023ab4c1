package app.liveness;

/**
 * A name paired with a timestamp.
 */
public final class TimedItem {
    public final String name;
    public final long timestamp;

    /**
     * Holds a name and a time; the comparator orders items by this time.
     */
    public TimedItem(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }
}
