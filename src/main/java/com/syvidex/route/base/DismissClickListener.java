/*
 * Dialog button listener that closes the dialog on any click, whichever button was pressed.
 */
package com.syvidex.route.base;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int flag = NavFragment.DEFAULT_FLAG;
        dialogInterface.dismiss();
    }
}
