/*
 * Turns an X509Certificate into a flat JSONObject of issuer and subject details. certToJson reads
 * each field straight from the certificate, uses bitsToString for the unique-ID bit arrays, and
 * turns unreadable alternative-name lists into empty arrays instead of failing. The keys come from
 * StringDecoder, using the same inputs the static block decodes at class load.
 */
package app.security;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringCache;

public abstract class CertificateJson implements JsonWritable {

    static {
        StringDecoder.decode(StringDecoder.parse("DDBCF642B730"));
        StringDecoder.decode(StringDecoder.parse("DDBCF642B730D9A37A30F4CDC1A1B6670DD9F5B6597D"));
        StringDecoder.decode(StringDecoder.parse("DDBCF642B730D1AB"));
        StringDecoder.decode(StringDecoder.parse("C7AAF75EB32E"));
        StringDecoder.decode(StringDecoder.parse("C7BAE75DB721EC"));
        StringCache.preload("C7BAE75DB721EC8E6221E3D1CEB4AB781EF2DABA516B18", "C73C209F75EBED1B42");
    }

    /**
     * Returns null for null input and an empty string for an empty array; otherwise it appends, in
     * array order, the value decoded from "85" for each true bit and from "84" for each false bit,
     * so {true, false} yields those two values joined.
     */
    public static String bitsToString(boolean[] input) {
        if (input == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (boolean b : input) {
            if (b) {
                sb.append(StringDecoder.decode(StringDecoder.parse("85")));
            } else {
                sb.append(StringDecoder.decode(StringDecoder.parse("84")));
            }
        }
        // Return the binary string.
        return sb.toString();
    }

    public static JSONObject certToJson(X509Certificate cert) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(StringDecoder.decode(StringDecoder.parse("DDBCF642B730")), cert.getIssuerDN().getName());
        JSONArray jsonArray;
        try {
            // getIssuerAlternativeNames returns null when the extension is absent and throws
            // CertificateParsingException when it can't be parsed; both cases leave an empty array
            // under the key.
            Collection<List<?>> ian = cert.getIssuerAlternativeNames();
            jsonArray = new JSONArray();
            if (ian != null) {
                for (List<?> elem : ian) {
                    jsonArray.put(elem.toString());
                }
            }
        } catch (Exception ex) {
            jsonArray = new JSONArray();
        }
        json.put(StringDecoder.decode(StringDecoder.parse("DDBCF642B730D9A37A30F4CDC1A1B6670DD9F5B6597D")), jsonArray);
        // When the certificate has no issuer unique ID the value is null, and JSONObject.put with
        // a null value removes the key instead of storing it.
        json.put(StringDecoder.decode(StringDecoder.parse("DDBCF642B730D1AB")), bitsToString(cert.getIssuerUniqueID()));
        json.put(StringDecoder.decode(StringDecoder.parse("C7AAF75EB32E")), cert.getSerialNumber());
        json.put(StringDecoder.decode(StringDecoder.parse("C7BAE75DB721EC")), cert.getSubjectDN().getName());
        try {
            Collection<List<?>> san = cert.getSubjectAlternativeNames();
            jsonArray = new JSONArray();
            if (san != null) {
                for (List<?> elem : san) {
                    jsonArray.put(elem.toString());
                }
            }
        } catch (Exception ex) {
            jsonArray = new JSONArray();
        }
        json.put(StringDecoder.decode(StringDecoder.parse("C7BAE75DB721EC8E6221E3D1CEB4AB781EF2DABA516B18")), jsonArray);
        json.put(StringDecoder.decode(StringDecoder.parse("C73C209F75EBED1B42")), bitsToString(cert.getSubjectUniqueID()));

        return json;
    }
}
