/*
 * Turns hex text into bytes and XORs them with a repeating key to recover strings used across the
 * package.
 */
package app.security;

public final class StringDecoder {
    public static final byte[] KEY = {};

    public static String decodeString(String encoded) {
        return xorDecode(hexToBytes(encoded));
    }

    public static String xorDecode(byte[] encoded) {
        byte[] decoded = new byte[encoded.length];
        for (int index = 0; index < encoded.length; ++index) {
            // Byte i is XORed with KEY[i % 32], so byte 32 reuses key byte 0; the key is read as
            // 32 bytes. The result is decoded with the default charset.
            decoded[index] = (byte)(encoded[index] ^ KEY[index % 32]);
        }
        return new String(decoded);
    }

    public static byte[] hexToBytes(String hex) {
        // Two hex digits make one byte: "4a" gives (4 << 4) + 10 = 74. The output length is half
        // the input length.
        byte[] bytes = new byte[hex.length() / 2];
        for (int pos = 0, index = 0; pos < hex.length(); ++index, pos += 2) {
            bytes[index] = (byte)(Character.digit(hex.charAt(pos), 16) << 4);
            bytes[index] += (byte)Character.digit(hex.charAt(pos + 1), 16);
        }
        return bytes;
    }

}
