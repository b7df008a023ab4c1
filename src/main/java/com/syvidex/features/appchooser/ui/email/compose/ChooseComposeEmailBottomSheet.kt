/*
 * Shows a bottom sheet of mail apps and hands a prepared email to the one picked. The title and
 * items are built lazily on first access, and the mail apps come from a MailAppResolver supplied
 * by Koin. When an app is picked, onSelectItem turns the mailto argument into EmailContent and
 * builds an ACTION_SEND intent aimed at that package. It then starts the intent, dismisses the
 * sheet and returns true. Any failure is tracked and returns false.
 */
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
import com.syvidex.features.appchooser.model.AppChooserItem
import org.koin.android.ext.android.get

internal class ChooseComposeEmailBottomSheet : AppChooserBottomSheet() {
    override val title: String by lazy {
        with(FragmentActivityExt) { safeGetString(R.string.compose_email_bottomsheet_title) } ?: ""
    }

    private val args: ChooseComposeEmailBottomSheetArgs by navArgs()
    override val items: List<AppChooserItem> by lazy {
        get<MailAppResolver>().getMailApps()
    }

    override fun onSelectItem(
        packageId: String,
        name: String
    ): Boolean {
        return try {
            val appChooserContent =
                with(GsonExt) { args.mailto.deserialize(EmailContent::class.java) }

            val emailIntent = Intent(Intent.ACTION_SEND)

            // Only non-null fields become extras, and cc and address are wrapped in one-element
            // arrays because EXTRA_CC and EXTRA_EMAIL take String arrays.
            appChooserContent.message?.let { emailIntent.putExtra(Intent.EXTRA_TEXT, it) }
            appChooserContent.cc?.let { emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(it)) }
            appChooserContent.subject?.let { emailIntent.putExtra(Intent.EXTRA_SUBJECT, it) }
            appChooserContent.address?.let {
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(it)
                )
            }
            emailIntent.type = "message/rfc822"
            // Limiting the intent to the picked package means that if the package cannot handle
            // it, startActivity throws ActivityNotFoundException and the catch below runs.
            emailIntent.setPackage(packageId)
            startActivity(emailIntent)
            // This is reached only when startActivity did not throw, so the sheet stays open after
            // a failure.
            dismissAllowingStateLoss()
            true
        } catch (e: ActivityNotFoundException) {
            // The toast includes the app's display name, and it falls back to an empty message if
            // the string cannot be resolved.
            with(FragmentExt) { showToast(
                with(FragmentActivityExt) { safeGetString(
                    R.string.chooser_app_not_found_msg,
                    name
                ) } ?: ""
            ) }
            trackerHelper.trackError("[AppChooser]", e)
            false
        } catch (e: Exception) {
            // Other failures, such as mailto text that cannot be deserialized, are tracked without
            // a toast.
            trackerHelper.trackError("[AppChooser]", e)
            false
        }
    }
}
