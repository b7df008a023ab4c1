/*
 * A static initializer makes five decode calls when the class is first initialised and keeps none
 * of the returned strings.
 */
package app.security;

public final class NativeInitBlock {

    static {
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
        StringDecoder.xorDecode(StringDecoder.hexToBytes(""));
    }

}
