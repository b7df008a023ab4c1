/*
 * Builds a SyncedKronosClock for the given NTP hosts. It reads its tuning values from NtpDefaults
 * and backs a cache with private shared preferences. It then constructs each collaborator before
 * the object that takes it, and finally pairs the resulting NTP clock with the local clock.
 */
package kronos

import android.content.Context
import clock.LocalClock
import clock.PreferencesSyncResponseCache
import clock.SyncedKronosClock
import com.lyft.kronos.internal.ntp.b_2
import com.lyft.kronos.internal.ntp.d_2
import com.lyft.kronos.internal.ntp.f_2
import com.lyft.kronos.internal.ntp.h_2
import com.lyft.kronos.internal.ntp.l_2

object KronosFactory {
    @JvmStatic
    fun createKronosClock(
        context: Context,
        ntpHosts: List<String>
    ): SyncedKronosClock {
        val minWaitTimeBetweenSyncMs = NtpDefaults.minWaitTimeBetweenSyncMs
        val requestTimeoutMs = NtpDefaults.requestTimeoutMs
        val requestCount = NtpDefaults.requestCount
        val minimumResponseCount = NtpDefaults.minimumResponseCount
        val localClock = LocalClock()
        // The fixed file name ties the cache to one app-private preferences file, so renaming it
        // starts from an empty file.
        val cacheSharedPreferences =
            context.getSharedPreferences("com.lyft.kronos.shared_preferences", Context.MODE_PRIVATE)
        val cache = PreferencesSyncResponseCache(cacheSharedPreferences)
        val config = SyncConfig.value

        // LocalClock is constructed just above, so this throws only if that type itself implements
        // KronosClock.
        if ((localClock as Any) is KronosClock)
            throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")

        val responseCache = d_2()

        val ntpService = b_2()
        val ntpResponseValidator = f_2(localClock, responseCache, ntpService)

        val clockOffsetResolver = h_2(cache, localClock)
        // Arguments are positional: null fills the slot after the offset resolver, and the four
        // NtpDefaults values follow the host list in the order read above.
        val ntpClock = l_2(
            ntpResponseValidator,
            localClock,
            clockOffsetResolver,
            null,
            ntpHosts,
            minWaitTimeBetweenSyncMs,
            requestTimeoutMs,
            requestCount,
            minimumResponseCount
        )

        return SyncedKronosClock(ntpClock, localClock)
    }
}
