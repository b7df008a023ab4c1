/*
 * Declares one callback that produces a label string from an Android Context.
 */
package app.text;

import android.content.Context;

public interface LabelResolver {
    String resolveLabel(Context context);
}
