/*
 * Supplies a paged Flow of ContactItem from a Pager whose factory builds a fresh
 * PortfolioMemberPagingSource each time paging restarts. Each build takes the caller's adapter
 * list and consumes any pending pageKey. It also records that list and the newest source in public
 * fields, so readers see state that changes on every restart.
 */
package com.syvidex.features.ralrotix.domain.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.syvidex.features.ralrotix.data.datasource.PortfolioMemberPagingSource
import com.syvidex.features.ralrotix.model.ContactItem
import kotlinx.coroutines.flow.Flow
import com.syvidex.features.ralrotix.domain.repository.ContactsRepository

class ContactsRepositoryImpl : ContactsRepository {

    var pagingSource: PortfolioMemberPagingSource? = null
    var contacts: List<ContactItem> = emptyList()
    /**
     * Other code may set this; the next source built reads it once and then it is cleared.
     */
    var pageKey: Int? = null

    override fun getPagingData(
        adapterData: ArrayList<ContactItem>,
        config: PagingConfig?
    ): Flow<PagingData<ContactItem>> {
        return Pager(
            config = config ?: PagingConfig(pageSize = 50),
            pagingSourceFactory = {
                contacts = adapterData
                // A pending page key is used once by the next paging source.
                val key = pageKey
                pageKey = null
                PortfolioMemberPagingSource(
                    contacts,
                    key
                ).also { source ->
                    pagingSource = source
                }
            }
        ).flow
    }

}
