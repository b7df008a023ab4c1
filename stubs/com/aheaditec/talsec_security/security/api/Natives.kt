// Stands in for the RASP SDK com.aheaditec.talsec_security (not served): the members that the app
// and the SDK's start code in app/security2 call. start() runs for real the checks that the JVM
// allows (a debugger attached, an `su` binary on the PATH) and reports each threat found by a local
// broadcast, which talsec.ThreatReceiver turns into a ThreatDetectedListener call.
package com.aheaditec.talsec_security.security.api

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Debug
import android.os.Parcel
import android.os.Parcelable
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.security2.SuspiciousAppInfoCreator
import java.io.File
import java.lang.management.ManagementFactory
import talsec.ThreatReceiver

class Natives private constructor() {
    fun start(context: Context, prod: Boolean) {
        val threats = mutableListOf<String>()
        val jdwp = ManagementFactory.getRuntimeMXBean().inputArguments.any { it.contains("jdwp") }
        if (Debug.isDebuggerConnected() || jdwp) threats += ThreatReceiver.DEBUGGER
        val path = System.getenv("PATH").orEmpty().split(File.pathSeparator)
        if (path.any { it.isNotEmpty() && File(it, "su").let { su -> su.isFile && su.canExecute() } }) threats += ThreatReceiver.ROOT
        threats.forEach {
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(ThreatReceiver.ACTION).putExtra(ThreatReceiver.EXTRA_THREAT, it))
        }
    }

    companion object {
        @JvmField
        val a = Natives()
    }
}

/** An installed app that the SDK's malware scan suspects: its package and the reason. */
class SuspiciousAppInfo(@JvmField val a: PackageInfo?, @JvmField val b: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(a, flags)
        dest.writeString(b)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuspiciousAppInfo?> = SuspiciousAppInfoCreator()
    }
}
