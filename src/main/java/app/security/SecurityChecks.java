package app.security;

import com.aheaditec.talsec.security.j2_2;

/**
 * Two boolean checks, each of which may fail with {@link j2_2}.
 */
public interface SecurityChecks {

    /**
     * May throw j2_2 instead of returning a result.
     */
    boolean checkRoot() throws j2_2;

    boolean checkHooks() throws j2_2;
}
