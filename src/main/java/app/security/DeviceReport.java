/*
 * Extends the Event2 report with a block describing a named item and the certificates of its
 * issuers and subjects. toJson builds the parent's JSON first, then nests an object holding the
 * name plus one sub-object per non-empty list, into which each non-null JsonWritable writes its
 * own entries.
 */
package app.security;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.tasks.ReportTarget;

public final class DeviceReport extends Event2 {
    static {
        StringDecoder.decode(StringDecoder.parse("DDA1E65EB627F6BB5C30F6CCD2A1"));
        StringDecoder.decode(StringDecoder.parse("C0B6F552"));
        StringDecoder.decode(StringDecoder.parse("DDA1E358"));
        StringDecoder.decode(StringDecoder.parse("D2AAE443A730FD9B6B26F2CACEB2967606F8E6BE58"));
    }

    public final String name;

    public final List<JsonWritable> issuers;

    public final List<JsonWritable> subjects;

    public DeviceReport(Source source, ReportTarget destination, String name, List<JsonWritable> issuers,
                        List<JsonWritable> subjects, ReportConfig reportConfig, String buildId, boolean isDeviceConfig) {
        super(source, destination, reportConfig, buildId, isDeviceConfig);
        this.name = name;
        this.issuers = issuers;
        this.subjects = subjects;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject result = super.toJson();

        // Requires a non-null name and at least one non-empty list; otherwise a JSONException is
        // thrown and no partial result is returned. For example, name "x" with empty issuers and
        // one subject yields an object with only the subject block and the name.
        if (name != null && (issuers != null && !issuers.isEmpty() || subjects != null && !subjects.isEmpty())) {
            JSONObject injector = new JSONObject();
            JSONObject injectorIssuer;
            if (issuers != null && !issuers.isEmpty()) {
                injectorIssuer = new JSONObject();
                for (JsonWritable i : issuers) {
                    if (i != null) {
                        // All entries write into one shared object, so two issuers that use the
                        // same key leave only the later one's value.
                        i.writeTo(injectorIssuer);
                    }
                }
                injector.put(StringDecoder.decode(StringDecoder.parse("DDA1E358")), injectorIssuer);
            }

            JSONObject injectorSubject;
            if (subjects != null && !subjects.isEmpty()) {
                injectorSubject = new JSONObject();

                for (JsonWritable s : subjects) {
                    if (s != null) {
                        s.writeTo(injectorSubject);
                    }
                }
                injector.put(StringDecoder.decode(StringDecoder.parse("D2AAE443A730FD9B6B26F2CACEB2967606F8E6BE58")), injectorSubject);
            }

            injector.put(StringDecoder.decode(StringDecoder.parse("C0B6F552")), name);
            result.put(StringDecoder.decode(StringDecoder.parse("DDA1E65EB627F6BB5C30F6CCD2A1")), injector);

            return result;
        } else {
            throw new JSONException(StringDecoder.decode(StringDecoder.parse("F6AEE117B330FFBA6330E8D780BCB13122E4FBB5")));
        }
    }
}
