/*
 * Holds one key and string value and writes them into a JSONObject. Equality and hashing compare
 * both fields, so equal entries collapse in hash-based collections.
 */
package app.security;

import j$.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringEntry implements JsonWritable {

    public final String key;
    public final String value;

    public StringEntry(final String key, final String value) {
        this.key = key;
        // A null value is replaced at construction, so value is never null and writeTo never puts
        // null.
        if (value == null) {
            this.value = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        } else {
            this.value = value;
        }
    }

    @Override
    public final void writeTo(final JSONObject json) throws JSONException {
        json.put(key, value);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        // The exact class is compared instead of using instanceof, which keeps equals symmetric.
        if (o == null || StringEntry.class != o.getClass()) {
            return false;
        }

        final StringEntry otherObject = (StringEntry) o;

        // Objects.equals handles a null key on either side, consistent with Objects.hash in
        // hashCode.
        return Objects.equals(key, otherObject.key) && Objects.equals(value, otherObject.value);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(key, value);
    }
}
