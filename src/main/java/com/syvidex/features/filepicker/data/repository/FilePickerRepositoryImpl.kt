package com.syvidex.features.filepicker.data.repository

import com.syvidex.features.filepicker.data.datasource.local.ThirdPartyLocalDataSource

internal class FilePickerRepositoryImpl(
    private val localDataSource: ThirdPartyLocalDataSource,
) : FilePickerRepository {
    override fun isThirdPartyModalOpened() = localDataSource.isModalOpened

    override suspend fun setThirdPartyModalOpened(opened: Boolean) = localDataSource.setModalOpened(opened)
}
