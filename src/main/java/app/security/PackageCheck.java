/*
 * Configures PrefStoreBase with an encoded name and a fixed table of encoded entries, all decoded
 * through StringDecoder.xorDecode(StringDecoder.hexToBytes(...)). No methods are added here; any
 * use of the name and the entries is left to PrefStoreBase.
 */
package app.security;

import android.content.Context;

public final class PackageCheck extends PrefStoreBase {

    static {
        // Static initializers run in textual order, so these two decodes happen before the entries
        // array below is built.
        StringDecoder.xorDecode(StringDecoder.hexToBytes("E0AEE944B721C78A7621E3D1CEB4B3"));
        StringDecoder.xorDecode(StringDecoder.hexToBytes("D1B7F152A02CF9A3513CE2"));
    }

    /**
     * Thirty-seven entries, each decoded from four hex-encoded bytes when the class initializes.
     * Being static, the array is shared by every PackageCheck instance.
     */
    public static final String[] entries = {
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD102")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFF101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFF101")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FF101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FF101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFD101")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFD101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FD101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD101")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD101")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFF100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFF100")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FF100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FF100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFD100")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFD100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FD100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD100")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD100")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFF10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFF10F")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FF10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FF10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFD10F")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFD10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FD10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD10F")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD10F")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFF10E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFF10E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FF10E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FF10E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D8BFD10E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F8BFD10E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("D89FD10E")), StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD10E")),
            StringDecoder.xorDecode(StringDecoder.hexToBytes("F89FD10E")),
    };

    public PackageCheck(final Context context) {
        // The name is decoded from the same hex literal as the first static decode. The shared
        // entries array is passed by reference, not copied.
        super(context, StringDecoder.xorDecode(StringDecoder.hexToBytes("E0AEE944B721C78A7621E3D1CEB4B3")), PackageCheck.entries);
    }
}
