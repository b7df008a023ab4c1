/*
 * Value object for a required encoding name, created only through of(); two Encodings are equal
 * exactly when their name strings are equal.
 */
package app.event;

import androidx.annotation.NonNull;

public final class Encoding {

    @NonNull
    public final String name;

    /**
     * A null name throws NullPointerException, so name is never null and equals and hashCode can
     * dereference it.
     */
    private Encoding(@NonNull String name) {
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    @NonNull
    public static Encoding of(@NonNull String str) {
        return new Encoding(str);
    }

    public String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }
}
