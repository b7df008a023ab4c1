/*
 * A static initializer makes fourteen decode calls once, when the class is first initialised; none
 * of the returned strings is kept.
 */
package app.security;

public final class LibraryLoader {

    static {
        // The results are discarded, so reordering or removing these calls changes no field of
        // this class.
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    }

}
