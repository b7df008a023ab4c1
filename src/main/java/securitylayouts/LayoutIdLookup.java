package securitylayouts;

import java.util.HashMap;

/** The security mapper's tag-to-layout table (the data-binding compiler's; empty as in the other modules). */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> keys = new HashMap<>(0);
}
