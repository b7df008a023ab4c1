/*
 * Queries the owner's ContentResolver for the given URI, projection and sort order, with no
 * selection filter, and emits the resulting Cursor, which may be null, as one flow value.
 */
package com.syvidex.features.uploaddoc.data.datasource.local

import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

private class MediaStoreQueryCollector(
    private val owner: MediaStoreLocalDataSource,
    private val uri: Uri,
    private val projection: Array<String>,
    private val sortOrder: String
) : suspend (FlowCollector<Cursor?>) -> Unit {
    override suspend fun invoke(receiver: FlowCollector<Cursor?>) {
        val cursor = owner.contentResolver.query(
            uri,
            projection,
            null, null,
            sortOrder
        )
        // Nothing here closes the cursor, so whoever collects it owns it and must close it.
        receiver.emit(cursor)
    }
}
