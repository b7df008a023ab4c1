/*
 * Holds one named JSON object and writes it into a target under its name, replacing any existing
 * value for that key.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectEntry implements JsonWritable {

    public JsonObjectEntry(final String name, final JSONObject value) {
        this.name = name;

        // A null value becomes an empty object, so writeTo never puts null, which org.json treats
        // as removing the key.
        if (value == null) {
            this.value = new JSONObject();
        } else {
            this.value = value;
        }
    }

    public final String name;
    public final JSONObject value;

    @Override
    public final void writeTo(final JSONObject outJson) throws JSONException {
        outJson.put(name, value);
    }
}
