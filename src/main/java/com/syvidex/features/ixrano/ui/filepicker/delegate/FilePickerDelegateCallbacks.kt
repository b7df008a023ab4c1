/*
 * Forwards chooser UI events to the wrapped upload-docs delegate, pulling the activity and view
 * model from its providers. Picker launches and document info are posted to that activity's UI
 * thread, so they run only while an activity is available.
 */
package com.syvidex.features.ixrano.ui.filepicker.delegate

import chooser.ChooserUiEvent
import events.FilePickerLaunchEvent

internal class FilePickerDelegateCallbacks(
    val delegateImp: NavFilePickerUploadDocsDelegateImp,
) : ChooserUiEvent() {

    override fun setLoading(isLoading: Boolean) {
        with(delegateImp) {
            // Inside with, delegateImp is the innermost receiver, so this unqualified call is
            // resolved against it before this class.
            setLoading(isLoading)
        }
    }

    override fun openFilePicker(event: FilePickerLaunchEvent) {
        with(delegateImp) {
            // The launch happens only if both providers are set and return non-null; otherwise the
            // event is dropped without notice. The activity provider is called again below for
            // runOnUiThread.
            navActivityProvider?.invoke()?.let { activity ->
                fileChooserMultiDocsViewModelProvider?.invoke()?.let { viewmodel ->
                    navActivityProvider?.invoke()?.runOnUiThread {
                        // this@with passes the delegate itself as the launcher's delegate
                        // argument.
                        fileOpenResultLauncherManagedForFilePicker(
                            activity,
                            this@with,
                            event,
                            viewmodel
                        )
                    }
                }
            }
        }
    }

    override fun showDocInfo(
        index: Int?,
        docType: String,
        title: String,
        description: String
    ) {
        with(delegateImp) {
            navActivityProvider?.invoke()?.runOnUiThread {
                // The arguments are reordered here, with index moving from first to last.
                delegateImp.showDocInfo(docType, title, description, index)
            }
        }
    }
}
