/*
 * Builds one JSON report from the check's cached result, its provider details, the device state,
 * the last probe update and the session map, and returns it to the caller. buildReport fills one
 * nested object per area in a fixed sequence and adds each to a single root object. It casts
 * this.source and this.context to LivenessResultCache and the deviceState listener to
 * ProbeTracker, so other types make the call fail. Many keys are written only when their value is
 * non-null, so readers of the report must allow for absent fields.
 */
package app.security;

import android.app.KeyguardManager;
import android.os.Build;

import androidx.annotation.NonNull;

import j$.time.Instant;
import j$.time.ZoneId;
import j$.time.format.DateTimeFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import app.engine.ProbeListener;
import app.engine.ReportTarget;
import app.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Event2 extends BaseCheck {
    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF35EB127CBBB6F21E3"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE64A623ECAA"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D5BFF57EBC24F7"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D7A7E054B931"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C3AEF154BA27EA826F3CEA"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAF644BB2DF6866A"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE67BE23ECA96127EB"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE7EB627F6BB6733EFC6D2"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D7A0EB51BB25CEAA7C26EFCCCE"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D0B6EB56BF2BFB8C613BE0CAC783BA631BFEFBB5"));
    }

    /**
     * Supplies the DeviceInfo for the device section and the listener read for the probe-status
     * section.
     */
    public final ReportTarget deviceState;
    /**
     * Its entries map is copied into the sessions object while the instance's monitor is held.
     */
    public final ReportConfig sessions;
    /**
     * Written to the report only when the logging tag check at the end passes and this value is
     * non-null.
     */
    public final String extraInfo;
    /**
     * Kept in addition to passing it to super, because buildReport casts it to LivenessResultCache
     * for the provider details, cache id and names.
     */
    public final ProviderSpec context;

    public Event2(@NonNull ProviderSpec context, @NonNull ReportTarget deviceState, @NonNull ReportConfig sessions, String extraInfo, boolean enabled) {
        super(context, enabled);
        this.context = context;
        this.deviceState = deviceState;
        this.sessions = sessions;
        this.extraInfo = extraInfo;
    }

    /**
     * Any put with a null key or a non-finite number throws JSONException. A source or context
     * that is not a LivenessResultCache throws ClassCastException before the report is returned.
     */
    public JSONObject buildReport() throws JSONException {
        JSONObject root = new JSONObject();

        // Top-level fields: the cached value from the source, followed by two fixed strings.
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1F643B32CFBAA4731")), ((LivenessResultCache) this.source).value);
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE61B730EBA6613B")), StringDecoder.xorDecode(StringDecoder.hexToBytes("85FEAB06FC71")));
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C4A3E443B42DEAA2")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F5A1E145BD2BFC")));
        // OS build details
        JSONObject osInfo = new JSONObject();
        new BuildInfo();
        // Release string, manufacturer and model come directly from android.os.Build.
        osInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DBBCD352A031F1A060")), Build.VERSION.RELEASE);
        osInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D9AEEB42B423FBBB7B27E3D1")), Build.MANUFACTURER);
        osInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D9A0E152BE")), Build.MODEL);
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF35EB127D1A1683A")), osInfo);
        // device identifiers, each only when present
        JSONObject deviceIds = new JSONObject();
        // The identity is built from the source's version. Each id it exposes is written only when
        // non-null, so deviceIds may be empty but is still added.
        DeviceIdentity ids = new DeviceIdentity(((LivenessResultCache) this.source).version);
        if (ids.deviceId != null) deviceIds.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5A1E145BD2BFC866A")), ids.deviceId);
        if (ids.installId != null) deviceIds.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D9AAE15EB306EAA2")), ids.installId);
        if (ids.sessionId != null) deviceIds.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D2A6EB50B730E8BD673BF2F593")), ids.sessionId);
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF35EB127D1AB")), deviceIds);
        // Records the enabled flag that the constructor passed to BaseCheck.
        root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D8A0E250BB2CFF9C7D39D6CACEBBB67F0F")), this.enabled);
        String extra = ((LivenessResultCache) this.source).extra;
        if (extra != null) root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D1B7F152A02CF9A34731")), extra);
        // current local time, formatted the same way on every API level
        if (Build.VERSION.SDK_INT >= 26) {
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DBACE642A027F6AC6B")),
                    DateTimeFormatter.ofPattern(StringDecoder.xorDecode(StringDecoder.hexToBytes("CDB6FC4EFF0FD5E26A31A1F7879D972B05FAAEA84F20384B3547AF4F12")))
                            .withLocale(Locale.ENGLISH).withZone(ZoneId.systemDefault()).format(Instant.now()));
        } else {
            // Calendar.getInstance uses the default zone and locale, which matches the zone used
            // in the branch above.
            Calendar cal = Calendar.getInstance();
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DBACE642A027F6AC6B")), new SimpleDateFormat(StringDecoder.xorDecode(StringDecoder.hexToBytes("CDB6FC4EFF0FD5E26A31A1F7879D972B05FAAEA84F20384B3547AF4F12")), Locale.ENGLISH).format(cal.getTime()));
        }
        {
            new NativeInitBlock();
            ProviderSpec pv = this.context;
            JSONObject provider = new JSONObject();
            // The label always goes in. The path keys that follow depend on how long the paths
            // array is.
            provider.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5BFF57EB627F6BB6733EFC6D2")), ((LivenessResultCache) pv).info.label);
            ProviderInfo info = ((LivenessResultCache) pv).info;
            // The first path gets its own key, and only the remaining paths go in an array. For
            // example, paths of length 3 give paths[0] under the single key and [paths[1],
            // paths[2]] in the array. Length 1 gives no array, and a null or empty array gives
            // neither key.
            if (info.paths != null && info.paths.length >= 1) {
                provider.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D7AAF7439A23EBA7")), info.paths[0]);
                if (info.paths.length > 1) {
                    JSONArray others = new JSONArray();
                    for (int i = 1; i < info.paths.length; i++) others.put(info.paths[i]);
                    provider.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5A3F152A02CF9BB6723E3E0C5A7AB5909E4FCBE4F")), others);
                }
            }
            // A null version is replaced by a fixed default, so this key is always present.
            String version = info.version == null ? StringDecoder.xorDecode(StringDecoder.hexToBytes("")) : info.version;
            provider.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5BFF561B730EBA6613B")), version);
            // A null source is likewise replaced by a fixed default, so this key is always
            // present.
            String source = info.source == null ? StringDecoder.xorDecode(StringDecoder.hexToBytes("D5ABE7")) : info.source;
            provider.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDA1F643B32EF4AE7A3CE9CDF3BAAA630BF2")), source);

            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D5BFF57EBC24F7")), provider);
        }

        {
            new LibraryLoader();
            DeviceInfo di = this.deviceState.deviceInfo;
            JSONObject deviceInfo = new JSONObject();

            // screen lock state; a missing keyguard has its own value
            if (di.keyguard == null) {
                deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE642A02BECB6")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D1BDF758A0")));
            } else {
                KeyguardManager km = di.keyguard.keyguardManager;
                if (km.isDeviceSecure()) deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE642A02BECB6")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8A0E65CB726")));
                else deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE642A02BECB6")), StringDecoder.xorDecode(StringDecoder.hexToBytes("C1A1E958B129FDAB")));
            }

            // biometric availability, mapped from the authentication status code
            u.F_2 bm = di.biometric;
            String lockType = null;
            if (bm != null) {
                try {
                    // Status 0 gets one value, and 1 and 12 share a second. 11 gets a third, and
                    // every other code reuses the same value as the missing-keyguard case. A
                    // SecurityException leaves lockType null, so the key is skipped.
                    int status = bm.a(255);
                    switch (status) {
                        case 0:
                            lockType = StringDecoder.xorDecode(StringDecoder.hexToBytes("D5ACF15EA427"));
                            break;
                        case 1:
                        case 12:
                            lockType = StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0CD56A026EFAE7C30"));
                            break;
                        case 11:
                            lockType = StringDecoder.xorDecode(StringDecoder.hexToBytes("DAA0EB52972CEAA06239E3C7"));
                            break;
                        default:
                            lockType = StringDecoder.xorDecode(StringDecoder.hexToBytes("D1BDF758A0"));
                            break;
                    }
                } catch (SecurityException ignored) {}
            }
            // The key is left out both when there is no biometric object and when the call above
            // threw.
            if (lockType != null) deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D6A6EA5AB736EAA66D26")), lockType);

            // get() is called each time a report is built, so the value reflects the state at that
            // moment.
            deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DCB8C756B129FDAB4530FFC0C8B4B67F")), di.environment.get().toString());

            // Stored as a string via String.valueOf, while the neighbouring flags are stored as
            // raw values.
            deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DDBCC453B007F6AE6C39E3C7")), String.valueOf(di.devOptionsEnabled));

            deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DCAEF670BD2DFFA36B18E9C1C9B9BA420DE5E2B25F6B18")), di.playServicesAvailable);

            deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("DCAEF67FA723EFAA6718E9C1C9B9BA420DE5E2B25F6B18")), di.hasPackage);

            // A nested object groups the six board, brand and boot related fields of DeviceInfo.
            JSONObject system = new JSONObject();
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D6BAEC5BB611FDA3673BF3DBF0A7B0610DE5E0A2")), di.board);
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE95EBC37E0826131E3")), di.model);
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D6A0EA438127F4A66020FEF3D2BAAF741AE3ED")), di.brand);
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE95EBC37E08A6033E9D1C3B0B27406E3D2B2506B2877086099723C")), di.verifiedBootState);
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE95EBC37E08A6034E4CFC5B18D740EFBF1B848")), di.hasTestKeys);
            system.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE95EBC37E08A6033E9D1C3B0BB430DF1F8BE5F7A")), di.isEmulator);
            deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE95EBC37E09F7C3AF6C6D2A1B6741B")), system);

            String spd = di.securityPatch;
            // The patch level is written only when it is known.
            if (spd != null) deviceInfo.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAE642A02BECB65E34F2C0C8")), spd);

            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0AAF35EB127CBBB6F21E3")), deviceInfo);
        }

        {
            new ConnectionInfo();
            ReportTarget ds = this.deviceState;
            JSONObject probeStatus = new JSONObject();
            // If there is no device state or listener, probeStatus stays empty but is still added
            // to the root below.
            if (ds != null) {
                ProbeListener monitor = ds.config;
                if (monitor != null) {
                    // The listener must be a ProbeTracker. Any other implementation throws
                    // ClassCastException here.
                    ProbeTracker tracker = (ProbeTracker) monitor;
                    // age of the last update: none, in the future, recent (under 10 s) or old
                    long currentTimeMillis = System.currentTimeMillis();
                    Long lastTime = tracker.lastTime;
                    String age;
                    if (lastTime == null) {
                        age = StringDecoder.xorDecode(StringDecoder.hexToBytes("FDA1EC43BB23F4A6743CE8C4"));
                    } else {
                        // Worked cases: an update 5 000 ms ago gives elapsed 5000, under 10000, so
                        // the second value. 12 000 ms gives the third value. A negative elapsed,
                        // where the stored time is ahead of the current clock, gives the first
                        // value.
                        long elapsed = currentTimeMillis - lastTime;
                        age = elapsed < 0L ? StringDecoder.xorDecode(StringDecoder.hexToBytes("E0A6E852813BF6AC4B27F4CCD2"))
                                : elapsed < 10000L ? StringDecoder.xorDecode(StringDecoder.hexToBytes("F5ACF15EA427"))
                                : StringDecoder.xorDecode(StringDecoder.hexToBytes("FAA0F165A72CF6A66032"));
                    }
                    probeStatus.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D6AAE443973AFDAC7B21EFCCCE86AB701CF2")), age);
                    // Code 255 gets one prefix and every other code gets another. In both cases
                    // the number itself is appended, so the code always appears in the text.
                    probeStatus.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D7A0EB43A02DF48A7630E5D6D4BCB07F3BE3F5AF59")),
                            tracker.code == 255 ? StringDecoder.xorDecode(StringDecoder.hexToBytes("F0A0EB52F26FB8")) + tracker.code
                                    : StringDecoder.xorDecode(StringDecoder.hexToBytes("E6BAEB59BB2CFFEF2375")) + tracker.code);
                }
            }
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE64A623ECAA")), probeStatus);
        }

        {
            ReportConfig config = this.sessions;
            JSONObject sessionsJson;
            // The whole copy runs under the config's monitor, so it only excludes writers that
            // lock the same object. Each entry's toJson result is stored under its map key.
            synchronized (config) {
                sessionsJson = new JSONObject();
                for (Map.Entry<String, ReportEntry> entry : config.entries.entrySet()) {
                    sessionsJson.put(entry.getKey(), entry.getValue().toJson());
                }
            }
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D7A7E054B931")), sessionsJson);
        }

        {
            // The cache id and a fixed value are always written. The primary name and cache label
            // are written only when non-null.
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7AAF644BB2DF6866A")), ((LivenessResultCache) this.context).cacheId);
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE67BE23ECA96127EB")), StringDecoder.xorDecode(StringDecoder.hexToBytes("FAAEF15EA427")));
            if (((LivenessResultCache) this.context).info.primaryName != null)
                root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C7ABEE7EB627F6BB6733EFC6D2")), ((LivenessResultCache) this.context).info.primaryName);
            if (((LivenessResultCache) this.context).cacheLabel != null)
                root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("C3AEF154BA27EA826F3CEA")), ((LivenessResultCache) this.context).cacheLabel);
        }

        // The same logging tag check gates both final fields. The second field also needs
        // extraInfo to be non-null.
        if (Logger.isTagEnabled("D2BAE95B", StringDecoder.xorDecode(StringDecoder.hexToBytes("D6AEF65EB1")))) {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("DABAE95B"));
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D7A0EB51BB25CEAA7C26EFCCCE")), StringDecoder.xorDecode(StringDecoder.hexToBytes("DABAE95B")));
        }

        if (Logger.isTagEnabled("D2BAE95B", StringDecoder.xorDecode(StringDecoder.hexToBytes("D6AEF65EB1"))) && this.extraInfo != null) {
            root.put(StringDecoder.xorDecode(StringDecoder.hexToBytes("D0B6EB56BF2BFB8C613BE0CAC783BA631BFEFBB5")), this.extraInfo);
        }

        return root;
    }
}
