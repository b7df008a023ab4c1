/*
 * Takes a one-time snapshot of device security traits during construction. It builds biometric and
 * keyguard helpers, reads a developer setting and Play services availability, and tests whether
 * one package is installed. It then records the security patch, three properties read by shell
 * command, a boot-state string from a file and two values read by reflection. Every field is final
 * and set once, and failed lookups fall back to defaults rather than propagate.
 */
package app.security;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import biometric.BiometricHelper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

public final class DeviceInfo {

    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    }

    public final KeyguardHolder keyguard;
    public final BiometricHelper biometric;
    public final DetectionRunner environment;
    public final boolean devOptionsEnabled;
    public final boolean playServicesAvailable;
    public final boolean hasPackage;

    public final String securityPatch;
    public final String board;
    public final String brand;
    public final String model;
    public final String verifiedBootState;
    public final String hasTestKeys;
    public final String isEmulator;


    public DeviceInfo(final Context context) {
        // Java precedence groups this as (P or newer and the first permission granted) or the
        // second permission granted. So on any release the second permission alone builds the
        // helper; otherwise biometric stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
                context.checkSelfPermission(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))) == PackageManager.PERMISSION_GRANTED ||
                context.checkSelfPermission(StringDecoder.xorDecode(StringDecoder.hexToBytes(""))) == PackageManager.PERMISSION_GRANTED) {
            biometric = BiometricHelper.create(context);
        } else {
            biometric = null;
        }

        // getSystemService can return null, in which case keyguard is null and callers must check
        // it.
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        if (keyguardManager != null) {
            keyguard = new KeyguardHolder(keyguardManager);
        } else {
            keyguard = null;
        }

        environment = new DetectionRunner(context);
        // The default of 0 makes a missing setting count as off; only exactly 1 sets the flag.
        devOptionsEnabled = Settings.Global.getInt(context.getContentResolver(), StringDecoder.xorDecode(StringDecoder.hexToBytes("")), 0) == 1;
        // Any result other than SUCCESS, including codes that ask for an update, counts as
        // unavailable.
        playServicesAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        boolean tempHasMagisk;
        try {
            // The package counts as present when getPackageInfo returns non-null;
            // NameNotFoundException means it is absent.
            PackageInfo info = context.getPackageManager().getPackageInfo(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), PackageManager.GET_META_DATA);
            tempHasMagisk = info != null;
        } catch (PackageManager.NameNotFoundException e) {
            tempHasMagisk = false;
        }

        hasPackage = tempHasMagisk;
        securityPatch = Build.VERSION.SECURITY_PATCH;
        // Each value comes from running the given string as a shell command; see
        // getPropertyOrEmpty for the fallbacks.
        board = getPropertyOrEmpty(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        brand = getPropertyOrEmpty(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        model = getPropertyOrEmpty(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

        String tempVerifiedBootState;
        final File file = new File(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));

        // Only the first line is read, and the first matching branch wins. An empty file, either
        // substring match, any other content and an IOException each map to a fixed string, so the
        // field is never null.
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line = br.readLine();
            if (line == null) {
                tempVerifiedBootState = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            } else if (line.contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                tempVerifiedBootState = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            } else if (line.contains(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))) {
                tempVerifiedBootState = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            } else {
                tempVerifiedBootState = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
            }
        } catch (IOException e) {
            tempVerifiedBootState = StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        }

        verifiedBootState = tempVerifiedBootState;
        // Both values come from a static method looked up by reflection; each is the text of a
        // boolean or a fixed fallback.
        hasTestKeys = readBooleanProperty(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
        isEmulator = readBooleanProperty(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
    }

    /**
     * Returns the trimmed first token of the command output when it is non-empty. Empty or missing
     * output and any exception each return a fixed string, so the result is never null.
     */
    public static String getPropertyOrEmpty(String key) {
        try {
            String output = ShellUtils.execFirstLine(key);
            if (output != null && !output.isEmpty()) {
                return output;
            }
        } catch (Exception e) {
            return StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        }
        return StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    }

    /**
     * Invokes the public no-argument static method named key with a null receiver. A non-boolean
     * or null return fails the cast and lands in the Exception handler. Errors such as a class
     * that cannot be linked are caught separately, so neither kind escapes.
     */
    public static String readBooleanProperty(String key) {
        try {
            Class<?> buildClass = Class.forName(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            Method isRunningOnEmulatorMethod = buildClass.getMethod(key);
            boolean result = (boolean) isRunningOnEmulatorMethod.invoke(null);
            return String.valueOf(result);
        } catch (Exception e) {
            return StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        } catch (Error e) {
            return StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        }
    }
}
