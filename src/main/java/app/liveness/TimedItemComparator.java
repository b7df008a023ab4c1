package app.liveness;

import java.util.Comparator;

/**
 * Sorts TimedItem by timestamp in ascending order.
 */
public final class TimedItemComparator implements Comparator<TimedItem> {

    @Override
    public final int compare(TimedItem o1, TimedItem o2) {
        // Long.compare is used here, which avoids the overflow that subtracting two timestamps
        // could cause.
        return Long.compare(o1.timestamp, o2.timestamp);
    }
}
