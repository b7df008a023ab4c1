/*
 * Creates a new vertical linear layout manager for each context.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object LinearLayoutManagerFactory : Function1<Context, RecyclerView.LayoutManager> {

    override fun invoke(context: Context): RecyclerView.LayoutManager =
        LinearLayoutManager(context, RecyclerView.VERTICAL, false).apply {
            // Prefetch is off, as in the grid factory, so items are not prepared ahead of
            // scrolling.
            isItemPrefetchEnabled = false
        }
}
