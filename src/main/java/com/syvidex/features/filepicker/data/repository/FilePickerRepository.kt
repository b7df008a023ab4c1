package com.syvidex.features.filepicker.data.repository

import kotlinx.coroutines.flow.Flow

interface FilePickerRepository {
    fun isThirdPartyModalOpened(): Flow<Boolean>

    suspend fun setThirdPartyModalOpened(opened: Boolean)
}
