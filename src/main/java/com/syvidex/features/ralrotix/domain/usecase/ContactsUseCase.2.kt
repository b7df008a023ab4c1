package com.syvidex.features.ralrotix.domain.usecase

import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.ralrotix.model.Contact
import com.google.gson.reflect.TypeToken
import contacts.ContactItem
import contacts.ContactsArgs
import invite.action.CallbackAction
import invite.action.InviteUiState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import repository.ContactsRepository
import repository.SharedPortfolioRepository

/**
 * Holds the contact lists, filter query and selection count in memory, so one instance carries
 * state across filterData, initializeData and onGotContacts.
 */
class ContactsUseCase(private val contactsRepository: ContactsRepository, private val sharedPortfolioRepository: SharedPortfolioRepository) {

    var args = ContactsArgs()
    val contacts = arrayListOf<Contact>()
    val contactItems = arrayListOf<ContactItem>()
    val pendingContacts = arrayListOf<Contact>()
    private val contactsByKey = hashMapOf<String, Contact>()
    private var query = ""

    private var selectedCount = 0
    /**
     * joinedCount and invitedCount start at INITIAL_COUNT and are not changed by any code in this
     * class.
     */
    private var joinedCount = INITIAL_COUNT
    private var invitedCount = INITIAL_COUNT

    private fun buildInvite(callbackAction: CallbackAction) = InviteUiState(
        action = callbackAction,
        query = query,
        selectedCount = selectedCount,
    )

    fun filterData(
        query: String,
    ): Flow<InviteUiState> = channelFlow {
        // The query is stored before filtering so later states built by buildInvite carry the
        // latest search text.
        this@ContactsUseCase.query = query
        val filtered = sharedPortfolioRepository.filterData(
            contactsByKey = contactsByKey,
            contactItems = contactItems,
            query = query
        )
        sendWithDelay(buildInvite(CallbackAction.onFiltered(
            contactItems = filtered,
            hasEmpty = filtered.isEmpty(),
        )))
    }

    fun initializeData(
        args: ContactsArgs,
    ): Flow<InviteUiState> = channelFlow {
        this@ContactsUseCase.args = args
        // The initialized state is sent before restoreSelections runs, so it reports the
        // selectedCount from before the restored contacts are counted.
        sendWithDelay(buildInvite(CallbackAction.onInitialized(
            args = args
        )))

        restoreSelections()
        // The pending view lists only selected items; hasEmpty is true when nothing is selected.
        if (args.callbackAction == CallbackAction.GoToPendingContacts) {
            sendWithDelay(
                buildInvite(
                    CallbackAction.onGoToPendingContacts(
                        contactItems = contactItems.filter { it.selected },
                        hasEmpty = contactItems.filter { it.selected }.isEmpty(),
                        selectedCount = selectedCount,
                    )
                )
            )
        }
    }

    fun onGotContacts(
        result: List<Contact>,
    ): Flow<InviteUiState> = channelFlow {
        sharedPortfolioRepository.onGotContacts(
            result = result,
            contacts = contacts,
            pendingContacts = pendingContacts,
            contactItems = contactItems,
            contactsByKey = contactsByKey,
            selectedCount = selectedCount,
        ).also { (updatedSelectedCount, _) ->
            selectedCount = updatedSelectedCount
        }
    }

    // Marks the contact given in args as accepted and restores selection and colours of the contacts passed in args.
    fun restoreSelections() {
        if (args.number.isNotEmpty()) {
            // When several items share the number, only the last match is marked.
            contactItems.findLast { it.contact.number == args.number }?.status = "accept"
        }
        // Contacts match on both name and number; an empty deserialized list skips the restore.
        GsonExt.deserialize<List<Contact>>(args.contactsJson, object : TypeToken<List<Contact>>() {}).takeIf { it.isNotEmpty() }?.let { contacts ->
            contacts.forEach { contact ->
                val findContact = contactItems.find { it.contact.name == contact.name && it.contact.number == contact.number }
                findContact?.let {
                    // Only unselected items are flipped, so an item already selected is not
                    // counted twice.
                    if (it.selected.not()) {
                        it.selected = !it.selected
                        selectedCount++
                    }
                    // Colours are copied even when the item was already selected.
                    it.contact.backgroundColor = contact.backgroundColor
                    it.contact.fontColor = contact.fontColor
                }
            }
        }
    }

    suspend fun ProducerScope<InviteUiState>.sendWithDelay(
        action: InviteUiState,
    ) {
        // trySend does not suspend; the 10 ms delay spaces out consecutive states sent from one
        // flow.
        trySend(action)
        delay(10)
    }

    companion object {
        internal const val INITIAL_COUNT = 0
    }
}
