package layouts;

import java.util.HashMap;

/**
 * The biometric module's mapper's table from a root view's tag ("layout/name_0") to its layout id, as the data-binding
 * compiler writes it; the module binds no layout of its own, so it is empty.
 */
public class LayoutIdLookup {
    public static final HashMap<String, Integer> ids = new HashMap<>(0);
}
