package com.syvidex.core.utils.constants

object Constant {
    /**
     * NTP hosts that the Kronos clock syncs against.
     */
    val KRONOS_NTP_HOSTS = listOf("time.google.com", "pool.ntp.org")
}
