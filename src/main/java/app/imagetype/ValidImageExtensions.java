/*
 * Singleton holder of the accepted image file extensions, written in lower case without a dot, and
 * of the matching image MIME type strings.
 */
package app.imagetype;

import java.util.HashSet;

import kotlin.collections.SetsKt;

public final class ValidImageExtensions {
    public static final ValidImageExtensions INSTANCE;

    public static final HashSet IMAGE_EXTENSIONS;

    public static final String[] IMAGE_MIME_TYPES;

    static {
        ValidImageExtensions instance = new ValidImageExtensions();
        INSTANCE = instance;
        // HashSet lookups match strings exactly, so "JPG" or ".jpg" would not be found.
        IMAGE_EXTENSIONS = SetsKt.hashSetOf(new String[]{"jpeg", "jpg", "png", "webp"});
        IMAGE_MIME_TYPES = new String[]{"image/jpg", "image/png", "image/jpeg", "image/webp"};
    }

    private ValidImageExtensions() {
    }
}
