/*
 * BaseUrl variant whose equality, hash and string form depend only on the flag copy held in its
 * own field.
 */
package com.syvidex.features.cyritra.presentation.webview;


public final class BaseUrlWithCache extends BaseUrl {
    public final boolean flagEnabled3;

    public BaseUrlWithCache(boolean isFlagEnabled) {
        super(isFlagEnabled);
        this.flagEnabled3 = isFlagEnabled;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // A BaseUrlNoCache never matches here, even with the same flag, because of the
            // instanceof check.
            return (obj instanceof BaseUrlWithCache) && this.flagEnabled3 == ((BaseUrlWithCache) obj).flagEnabled3;
        }
        return true;
    }

    public int hashCode() {
        // Uses the Boolean.hashCode values, 1231 for true and 1237 for false.
        return this.flagEnabled3 ? 1231 : 1237;
    }

    public String toString() {
        return "BaseUrlWithCache(isFlagEnabled=" + this.flagEnabled3 + ")";
    }
}
