/*
 * Persists an IpAddress as Gson-serialized text under IpAddressKey, the same key getIpAddress
 * reads and deserializes.
 */
package com.syvidex.shared.ipaddress.data.local.datasource

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.localstorage.utils.extensions.DataStoreExt
import keys.IpAddressKey
import models.IpAddress

suspend fun IpAddressLocalDataSource.setIpAddress(ipAddress: IpAddress) {
    DataStoreExt.setValue(dataStore, IpAddressKey, GsonExt.serialize(ipAddress))
}
