/*
 * Two helpers for reading system values: one runs a command and returns the first token of its
 * output, the other reads a system property by reflection and parses it as an int.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.NoSuchElementException;
import java.util.Scanner;

public final class ShellUtils {

    public static String execFirstLine(String command) throws IOException {
        Process process = Runtime.getRuntime().exec(command);
        InputStream stdout = (process == null) ? null : process.getInputStream();

        if (stdout != null) {
            try {
                // Scanner splits stdout on the given delimiter, and next returns only the first
                // token, which is then trimmed. Empty output throws NoSuchElementException, which
                // is caught so the method returns null.
                return new Scanner(stdout)
                        .useDelimiter(StringDecoder.xorDecode(StringDecoder.hexToBytes("")))
                        .next()
                        .trim();
            } catch (NoSuchElementException ignored) {
            }
        }
        return null;
    }

    /**
     * Any reflection failure, a null property or a non-numeric value (NumberFormatException)
     * returns 0, so 0 means both a missing value and a real zero.
     */
    public static Integer getSystemPropertyInt(String propertyName) {
        try {
            Class<?> systemClass = Class.forName(StringDecoder.xorDecode(StringDecoder.hexToBytes("")));
            Method getPropertyMethod = systemClass.getMethod(StringDecoder.xorDecode(StringDecoder.hexToBytes("")), String.class);
            String sdkVersion = (String) getPropertyMethod.invoke(null, propertyName);

            if (sdkVersion != null) {
                return Integer.parseInt(sdkVersion);
            }
        } catch (Exception ignored) {
        }

        return 0;
    }
}
