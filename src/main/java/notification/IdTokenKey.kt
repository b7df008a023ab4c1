package notification

import android.content.Intent
import android.net.Uri
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.syvidex.bibitid.ui.BibitActivityHolder
import java.lang.ref.SoftReference

/**
 * OneSignal's click listener: a tapped push whose data holds a `url` (the key of the app's push
 * payload, see PushNotificationUseCase) opens it as a deep link in the host activity, if it is alive.
 */
class IdTokenKey(private val holder: SoftReference<BibitActivityHolder>) : INotificationClickListener {
    override fun onClick(event: INotificationClickEvent) {
        val url = event.notification.additionalData?.optString("url").orEmpty()
        if (url.isEmpty()) return
        holder.get()?.activity?.deeplinkDelegate?.handleDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(url)), true)
    }
}
