/*
 * BaseUrl variant that keeps its flag in a second field of its own and bases equality, hashing and
 * text on it.
 */
package com.syvidex.features.cyritra.presentation.webview;


public final class BaseUrlNoCache extends BaseUrl {
    public final boolean flagEnabled2;

    public BaseUrlNoCache(boolean isFlagEnabled) {
        super(isFlagEnabled);
        this.flagEnabled2 = isFlagEnabled;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // Only another BaseUrlNoCache with the same flag is equal; a BaseUrlWithCache with
            // that flag is not.
            return (obj instanceof BaseUrlNoCache) && this.flagEnabled2 == ((BaseUrlNoCache) obj).flagEnabled2;
        }
        return true;
    }

    public int hashCode() {
        // 1231 and 1237 are what Boolean.hashCode returns for true and false.
        return this.flagEnabled2 ? 1231 : 1237;
    }

    public String toString() {
        return "BaseUrlNoCache(isFlagEnabled=" + this.flagEnabled2 + ")";
    }
}
