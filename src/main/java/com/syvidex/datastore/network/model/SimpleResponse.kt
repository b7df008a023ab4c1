package com.syvidex.datastore.network.model
