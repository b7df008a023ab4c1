/*
 * A dialog click listener that dismisses the dialog whatever button was pressed, ignoring the
 * which index.
 */
package com.syvidex.features.thirdpartyui.ui.delegate;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
