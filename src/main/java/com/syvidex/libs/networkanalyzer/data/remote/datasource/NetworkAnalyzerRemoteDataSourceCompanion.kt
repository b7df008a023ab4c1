package com.syvidex.libs.networkanalyzer.data.remote.datasource

// Holds no members and cannot be instantiated from outside.
class NetworkAnalyzerRemoteDataSourceCompanion private constructor()
