/*
 * Adds a set of scopes to the report that Event2 builds, as a JSON array under an encoded key.
 */
package app.security;

import app.checks.RatingsSource;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScopedRequest extends Event2 {
    public final Set scopes;

    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D5ACE652A131F1AD6739EFD7D994AF611B"));
    }

    public ScopedRequest(CertSource certSource, RatingsSource ratingsSource, ReportConfig reportConfig, Set<String> scopes, String label, boolean flag) {
        super(certSource, ratingsSource, reportConfig, label, flag);
        this.scopes = scopes;
    }

    @Override
    public final JSONObject buildReport() throws JSONException {
        JSONObject report = super.buildReport();
        Set set = this.scopes;
        // A null set leaves the report unchanged, while an empty set still adds an empty array.
        if (set != null) {
            JSONArray array = new JSONArray();
            // Array order follows the set's iteration order, and any element that is not a String
            // throws ClassCastException.
            for (String scope : (Set<String>) set) {
                array.put((Object) scope);
            }
            report.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5ACE652A131F1AD6739EFD7D994AF611B")), array);
        }
        return report;
    }
}
