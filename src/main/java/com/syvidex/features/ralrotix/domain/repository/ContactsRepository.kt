package com.syvidex.features.ralrotix.domain.repository

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.syvidex.features.ralrotix.model.ContactItem
import kotlinx.coroutines.flow.Flow

interface ContactsRepository {
    fun getPagingData(adapterData: ArrayList<ContactItem>, config: PagingConfig?): Flow<PagingData<ContactItem>>
}
