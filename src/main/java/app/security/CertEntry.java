/*
 * Binds a subject name to an X509Certificate so that writeTo adds the certificate's JSON form,
 * built by CertificateJson.certToJson, to a parent object under that subject.
 */
package app.security;

import java.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertEntry extends CertificateJson {
    public final String subject;
    public final X509Certificate certificate;

    public CertEntry(String subject, X509Certificate certificate) {
        this.subject = subject;
        this.certificate = certificate;
    }

    @Override
    public final void writeTo(JSONObject parent) throws JSONException {
        X509Certificate certificate = this.certificate;
        // A null certificate writes nothing; a subject already present in the parent has its value
        // replaced.
        if (certificate != null) {
            JSONObject certObject = CertificateJson.certToJson(certificate);
            parent.put(subject, certObject);
        }
    }
}
