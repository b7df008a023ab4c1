/*
 * Returns the first Locale held by an Android LocaleList.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public abstract class LocaleCompat {
    public static Locale firstLocale(LocaleList localeList) {
        return localeList.get(0);
    }
}
