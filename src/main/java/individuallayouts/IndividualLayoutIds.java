package individuallayouts;

import java.util.HashMap;

/**
 * The module's mapper's table from a root view's tag ("layout/name_0") to its layout id, as the data-binding
 * compiler writes it; the module binds no layout of its own (its screen is the liveness API's), so it is empty.
 */
public class IndividualLayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<>(0);
}
