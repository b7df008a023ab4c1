package linkajalayouts;

import java.util.HashMap;

/**
 * The module's mapper's table from a root view's tag to its layout id, as the data-binding compiler
 * writes it; the module binds no layout of its own (its screen is the partner page's), so it is empty.
 */
public class LinkAjaLayoutIds {
    public static final HashMap<String, Integer> keys = new HashMap<>(0);
}
