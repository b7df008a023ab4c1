package com.syvidex.features.cyritra.data.repository

import com.syvidex.features.cyritra.data.local.datasource.ClipboardLocalDataSource
import contracts.LocalRepository

/**
 * Exposes the clipboard local data source through the LocalRepository contract.
 */
class LocalDataSourceRepository constructor(
    private val localDataSource: ClipboardLocalDataSource
): LocalRepository
