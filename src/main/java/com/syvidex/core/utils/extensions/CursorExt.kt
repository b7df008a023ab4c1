/*
 * Cursor column readers that check isNull before reading, turning SQL NULL into an empty string or
 * 0L.
 */
package com.syvidex.core.utils.extensions

import android.database.Cursor
import com.syvidex.core.utils.extensions.CommonExt.orZero

object CursorExt {
    fun Cursor.getStringOrEmpty(index: Int): String = (if (this.isNull(index)) null else this.getString(index)).orEmpty()

    fun Cursor.getLongOrZero(index: Int): Long = (if (this.isNull(index)) null else this.getLong(index)).orZero()
}
