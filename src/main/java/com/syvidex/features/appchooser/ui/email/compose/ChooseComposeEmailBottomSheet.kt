package com.syvidex.features.appchooser.ui.email.compose

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.navigation.fragment.navArgs
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.appchooser.domain.MailAppResolver
import com.syvidex.features.appchooser.ui.appchooser.AppChooserBottomSheet
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt
import com.syvidex.shared.uikit.utils.extensions.FragmentExt
import email.EmailContent
import kotlin.reflect.p_2

internal class ChooseComposeEmailBottomSheet : AppChooserBottomSheet() {
    /**
     * The title is resolved once on first access; a missing string falls back to an empty title
     * rather than null.
     */
    private val _title by lazy {
        FragmentActivityExt.safeGetString(
            this,
            R.string.compose_email_bottomsheet_title
        ) ?: ""
    }
    override fun getTitle() = _title

    private val args: ChooseComposeEmailBottomSheetArgs by navArgs()
    private val _appList by lazy {
        (p_2.h(this).b(null, MailAppResolver::class, null) as MailAppResolver).getMailApps()
    }
    override fun getItems() = _appList

    override fun onSelectItem(
        packageId: String,
        name: String
    ): Boolean {
        return try {
            val appChooserContent =
                GsonExt.deserialize<EmailContent>(args.mailto, ua.a_2.a(EmailContent::class.java))

            val emailIntent = Intent(Intent.ACTION_SEND)

            appChooserContent.message?.let { emailIntent.putExtra(Intent.EXTRA_TEXT, it) }
            // CC and recipient extras must be string arrays, so each single address is wrapped in
            // a one-element array.
            appChooserContent.cc?.let { emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(it)) }
            appChooserContent.subject?.let { emailIntent.putExtra(Intent.EXTRA_SUBJECT, it) }
            appChooserContent.address?.let {
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(it)
                )
            }
            // This MIME type marks the send intent as an email so mail apps can accept it.
            emailIntent.type = "message/rfc822"
            // Pinning the package sends the intent straight to the chosen app instead of showing
            // the system chooser.
            emailIntent.setPackage(packageId)
            startActivity(emailIntent)
            dismissAllowingStateLoss()
            true
        } catch (e: ActivityNotFoundException) {
            FragmentExt.showToast(
                this,
                FragmentActivityExt.safeGetString(
                    this,
                    R.string.chooser_app_not_found_msg,
                    name
                ) ?: ""
            )
            getTrackerHelper().trackError("[AppChooser]", e)
            false
        } catch (e: Exception) {
            getTrackerHelper().trackError("[AppChooser]", e)
            false
        }
    }
}
