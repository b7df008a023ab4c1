package com.syvidex.features.appcheck.data.datasource.remote
