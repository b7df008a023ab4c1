package chooser

import events.FilePickerLaunchEvent
import filepickerevent.ShowDialogEvent
import filepickerevent.ShowMessageAction

/** What the host does with the document picker's events (FileChooserMultiDocsViewModel.uiEvents). */
abstract class ChooserUiEvent {
    open fun setLoading(isLoading: Boolean) {}
    open fun setFilePickerShowing(isShowing: Boolean) {}
    open fun openFilePicker(event: FilePickerLaunchEvent) {}
    open fun showDocInfo(index: Int?, docType: String, title: String, description: String) {}
    open fun showMessage(message: String) {}
}

/** Hands one of the picker's events to [callback]; other values are not its events. */
fun Any?.handleEvent(callback: ChooserUiEvent) {
    when (this) {
        is FilePickerLaunchEvent -> callback.openFilePicker(this)
        is ShowDialogEvent -> callback.showDocInfo(icon, docType, title, description)
        is ShowMessageAction -> callback.showMessage(message)
    }
}
