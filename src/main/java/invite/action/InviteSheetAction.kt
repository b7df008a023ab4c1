/*
 * Runs one of several operations on an invite bottom sheet, chosen by the integer id fixed at
 * construction. The singleton actions elsewhere in this package each wrap one id. Ids 0 and 4 both
 * invalidate adapter data, 1 starts the contacts loader, 2 shows the empty state, 3 reveals and
 * wires up the list, and 5 submits the selected contacts and closes the sheet. Any other id, such
 * as 6, only refreshes the count text.
 */
package invite.action

import android.view.View
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.features.ralrotix.event.SubmitActionEvent
import com.syvidex.features.ralrotix.presentation.callback.BarengCallback
import com.syvidex.features.ralrotix.ui.InviteBottomSheet
import com.syvidex.features.ralrotix.ui.InviteTextWatcher
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setVisible
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import result.InviteResult

class InviteSheetAction(private val actionId: Int) : SheetAction {
    override fun accept(callback: BarengCallback) {
        // The cast throws ClassCastException if a different callback type is passed, so these
        // actions must only be dispatched to an InviteBottomSheet.
        val sheet = callback as InviteBottomSheet
        when (actionId) {
            0 -> sheet.invalidateAdapterData()
            1 -> {
                val loaderCallback = sheet.loaderCallback
                if (loaderCallback != null) {
                    // LoaderManager.initLoader reuses an existing loader with id 111 instead of
                    // creating a new one. With a null loaderCallback, nothing is started.
                    loaderCallback.loaderManager.initLoader(111, null, loaderCallback)
                }
            }
            2 -> sheet.onDataEmpty()
            3 -> {
                sheet.updateCountText()

                // Only set up the list the first time it is still hidden
                if (sheet.binding?.contentGroup?.let { it.visibility == View.GONE }.orFalse()) {
                    val binding = sheet.binding
                    if (binding != null) {
                        // The shimmer placeholder is hidden before the content group becomes
                        // visible, so the two never show together.
                        sheet.shimmerBinding?.root?.setGone()
                        binding.contentGroup.setVisible()

                        val adapter = sheet.inviteAdapter
                        binding.historyRecyclerView.adapter = adapter
                        binding.historyRecyclerView.scrollToPosition(0)

                        binding.searchEditText.apply {
                            isEnabled = true
                            // Every run of this branch attaches another watcher. The hidden-group
                            // check above normally limits this to one run.
                            addTextChangedListener(InviteTextWatcher(sheet, binding))
                        }
                    }
                }
            }
            4 -> sheet.invalidateAdapterData()
            5 -> {
                val useCase = sheet.viewModel.useCase
                val payload = JsonObject()
                val contacts = JsonArray()
                // Only contacts marked selected are serialised. For example, five contacts with
                // two selected give a two-element array.
                useCase.contacts.filter { it.selected }.forEach { item ->
                    val contactJson = JsonObject()
                    contactJson.addProperty("name", item.contact.name)
                    val contact = item.contact
                    contactJson.addProperty("number", contact.number)
                    contactJson.addProperty("backgroundColor", contact.backgroundColor)
                    contactJson.addProperty("fontColor", contact.fontColor)
                    contacts.add(contactJson)
                }
                payload.add("contacts", contacts)

                // The count is read back from the payload, so it equals the number of selected
                // contacts. orZero covers a missing array.
                val count = payload.getAsJsonArray("contacts")?.count().orZero()
                sheet.onEvent(SubmitActionEvent(count))
                sheet.resultListener.onResult(payload, InviteResult.Submit)
                // Dismissal comes last, so the event and the result listener both run while the
                // sheet is still open.
                sheet.dismiss()
            }
            else -> sheet.updateCountText()
        }
    }
}
