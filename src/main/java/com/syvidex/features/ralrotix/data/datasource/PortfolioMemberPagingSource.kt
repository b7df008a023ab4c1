package com.syvidex.features.ralrotix.data.datasource

import com.syvidex.features.ralrotix.model.ContactItem
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syvidex.core.utils.extensions.CommonExt

class PortfolioMemberPagingSource(
    adapterData: List<ContactItem>,
    private var initialKey: Int?
) : PagingSource<Int, ContactItem>() {
    private val items = ArrayList(adapterData)
    private var pageSize = 50

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ContactItem> {
        // The key is an item offset, turned into a page index here; a null key means page 0.
        val currentKey = (params.key ?: 0) / pageSize
        // step back one page when the requested load size differs from the page size
        val start = (if (params.loadSize != pageSize && currentKey != 0) {
            currentKey - 1
        } else {
            currentKey
        }) * pageSize
        val previousKey = if (start - pageSize >= 0) start - pageSize else null
        // A page that would run past the end has no next key and is cut off at the list size.
        val nextKey = if (start + params.loadSize <= items.size) start + params.loadSize else null

        return LoadResult.Page(
            items.subList(start, nextKey ?: items.size),
            previousKey,
            nextKey
        )
    }

    override fun getRefreshKey(state: PagingState<Int, ContactItem>): Int? {
        // The page size is taken from the paging config on each refresh, which overrides the
        // default of 50.
        pageSize = state.config.pageSize
        return initialKey?.also {
            initialKey = null
        } // once used, initial key is set to null to prevent going through this logic again
    }
}
