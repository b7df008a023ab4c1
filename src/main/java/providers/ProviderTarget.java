package providers;

/**
 * What a {@link com.syvidex.features.cyritra.ui.delegate.ProviderHolder} applies: the target its provider gives.
 */
public interface ProviderTarget {

    void apply();
}
