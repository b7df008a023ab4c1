/*
 * Abstract base for checks that fixes, at construction, the Source a check belongs to and whether
 * it is enabled; neither can change afterwards. Loading the class runs StringDecoder.decode over
 * nine constant inputs and keeps none of the results, so an exception from any of them surfaces
 * when the class is first loaded.
 */
package app.security;

import androidx.annotation.NonNull;

public abstract class BaseCheck {

    static {
        StringDecoder.decode(StringDecoder.parse("DDA1F643B32CFBAA4731"));
        StringDecoder.decode(StringDecoder.parse("C7ABEE61B730EBA6613B"));
        StringDecoder.decode(StringDecoder.parse("D0AAF35EB127D1A1683A"));
        StringDecoder.decode(StringDecoder.parse("D0AAF35EB127D1AB"));
        StringDecoder.decode(StringDecoder.parse("C4A3E443B42DEAA2"));
        StringDecoder.decode(StringDecoder.parse("DBACE642A027F6AC6B"));
        StringDecoder.decode(StringDecoder.parse("D1B7F152A02CF9A34731"));
        StringDecoder.decode(StringDecoder.parse("D8A0E250BB2CFF9C7D39D6CACEBBB67F0F"));
        StringDecoder.decode(StringDecoder.parse("CDB6FC4EFF0FD5E26A31A1F7879D972B05FAAEA84F20384B3547AF4F12"));
    }

    public final Source source;
    public final boolean enabled;

    public BaseCheck(@NonNull Source source, boolean enabled) {
        this.source = source;
        this.enabled = enabled;
    }
}
