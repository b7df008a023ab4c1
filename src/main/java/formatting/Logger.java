package formatting;

/** Joins a data-binding mapper's error message with the tag it received. */
public final class Logger {
    private Logger() {
    }

    public static String concat(String message, Object value) {
        return message + value;
    }
}
