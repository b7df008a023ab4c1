package repository.impl

import com.syvidex.bibitid.data.datasource.local.NotificationPermissionLocalDataSource
import com.syvidex.bibitid.domain.BibitDomainMarker

/**
 * Has no members of its own; only holds the data source.
 */
class ErrorMapper (
    private val localDataSource: NotificationPermissionLocalDataSource
): BibitDomainMarker
