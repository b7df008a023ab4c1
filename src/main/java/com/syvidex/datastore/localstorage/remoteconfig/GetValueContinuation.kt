package com.syvidex.datastore.localstorage.remoteconfig
