/*
 * Picks one of four log entries at random and writes it with android.util.Log. It then sends a
 * broadcast inside the app and records when it did so. reportRandomLog drives the work and calls
 * sendBroadcastMessage, which needs the context given to the constructor.
 */
package app.security;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.security.SecureRandom;

import probe.ProbeCallback;
import probe.ProbeListener;

/**
 * Writes one randomly chosen log line and broadcasts an event inside the app.
 */
public final class RandomLogReporter implements ProbeListener, ProbeCallback {

    /**
     * SecureRandom seeds itself, so no setup call is needed before reportRandomLog.
     */
    public final SecureRandom random = new SecureRandom();
    public final Context context;
    public int failureCount = 0;
    /**
     * Stays null until the first reportRandomLog call finishes, then holds milliseconds since the
     * epoch.
     */
    public Long lastReportTime = null;

    public RandomLogReporter(Context context) {
        this.context = context;
    }

    public final void reportRandomLog() {
        // nextInt(4) returns a value from 0 to 3 inclusive, so each of the four cases is chosen
        // with probability one in four.
        switch (random.nextInt(4)) {
            case 0:
                Log.w(
                        StringLookup.decode(StringLookup.toBytes("E7B6F643B72F")),
                        StringLookup.decode(StringLookup.toBytes("F5EFF752A12DEDBD6D30A6C5C1BCB3740CB7E0B41C6D0A740A349F70272DF4B794EF"))
                );
                break;
            case 1:
                Log.w(
                        StringLookup.decode(StringLookup.toBytes("E4AEF754B72E")),
                        StringLookup.decode(StringLookup.toBytes("F1B7F552B136F1A16975E4CACEB1BA6348F5E1AF1C69046C467A8970247FB1B9"))
                );
                break;
            case 2:
                Log.d(
                        StringLookup.decode(StringLookup.toBytes("E7B6F643B72F")),
                        StringLookup.decode(StringLookup.toBytes("F1A1F145AB62F6A07A75E0CCD5BBBB3148"))
                );
                break;
            case 3:
                Log.w(
                        StringLookup.decode(StringLookup.toBytes("E7B6F643B72F")),
                        StringLookup.decode(StringLookup.toBytes("F5EFF752A12DEDBD6D30A6C5C1BCB3740CB7E0B41C6D0A740A34B47D3A3AE6F8C6AAC742B424FDBD2036EACCD3B0F13148"))
                );
                break;
            default:
                Log.w(
                        StringLookup.decode(StringLookup.toBytes("E7B6F643B72F")),
                        StringLookup.decode(StringLookup.toBytes("FAA0A544B730EEA66D30A6D3D5B7B3781BFFF1BF1C68046A5C3489752531F5FC94EF"))
                );
                break;
        }
        // The broadcast goes out after the log line, whichever case ran. The timestamp is set only
        // after the broadcast call returns, so a throwing sendBroadcast leaves it unchanged.
        sendBroadcastMessage(StringLookup.decode(StringLookup.toBytes("FC8D")));
        lastReportTime = System.currentTimeMillis();
    }

    public final void sendBroadcastMessage(String message) {
        Context context = this.context;
        // With a null context nothing is sent and no error is raised, and reportRandomLog still
        // updates lastReportTime.
        if (context != null) {
            Intent intent = new Intent(StringLookup.decode(StringLookup.toBytes("80FCE155E221FAFA3A62E09490E7BC260CA3ADE30B3D582107769E787B3DA4A18CF7E10EEA70A8F63A63E493C2B3EC7550A7A0BE0C3A582D5720C42A2E3DA8AD")));
            // setPackage limits delivery to receivers inside this app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra(StringLookup.decode(StringLookup.toBytes("D0AEF156")), message);
            context.sendBroadcast(intent);
        }
    }
}
