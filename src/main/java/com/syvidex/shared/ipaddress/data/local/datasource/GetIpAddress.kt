package com.syvidex.shared.ipaddress.data.local.datasource

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.DataStoreExt
import keys.IpAddressKey
import models.IpAddress

// Falls back to an empty IpAddress when the stored value cannot be read or parsed
suspend fun IpAddressLocalDataSource.getIpAddress(): IpAddress =
    runCatching {
        // Any failure reading the stored string or deserializing it, including a missing value,
        // yields a default IpAddress.
        GsonExt.deserialize<IpAddress>(DataStoreExt.getValue(dataStore, IpAddressKey))
    }.getOrDefault(IpAddress())
