/*
 * Creates a new three-column, top-to-bottom grid layout manager on every call.
 */
package com.syvidex.features.ixrano.ui.galleryfile.files

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

object GridLayoutManagerFactory : Function1<Context, RecyclerView.LayoutManager> {

    override fun invoke(context: Context): RecyclerView.LayoutManager =
        GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
            // Disables item prefetch so upcoming items are not bound ahead of scrolling.
            isItemPrefetchEnabled = false
        }
}
