/*
 * Keeps the contact list for an invite screen and turns each user or data event into a stream of
 * InviteUiState values. initializeData must run first, because it sets args, which the merge and
 * filter steps read. Loaded contacts arrive through onGotContacts and wait in pendingContacts.
 * Portfolio members are fetched when a portfolio id is given. saveTemporaryContacts then merges
 * those members into initialContactItems, refilters and emits setup and analytics states.
 * filterData rebuilds contacts from initialContactItems and resets the repository's paging so the
 * list reloads.
 */
package com.syvidex.features.ralrotix.domain.usecase

import app.network.Resource
import com.syvidex.core.utils.extensions.CommonExt.clearThenInsert
import com.syvidex.core.utils.extensions.GsonExt.deserialize
import com.google.gson.reflect.TypeToken
import com.syvidex.features.ralrotix.model.Contact
import invite.action.CallbackAction
import com.syvidex.features.ralrotix.domain.repository.ContactsRepository
import com.syvidex.features.ralrotix.domain.repository.ContactsRepositoryImpl
import com.syvidex.features.ralrotix.domain.repository.SharedPortfolioRepository
import com.syvidex.features.ralrotix.event.ListNavigateEvent
import invite.action.InvalidateAdapterDataAction
import invite.action.InviteUiState
import invite.action.LoadContactsAction
import invite.action.SetupListAction
import invite.action.ShowSheetAction
import invite.action.TrackAnalytics
import com.syvidex.features.ralrotix.model.ContactItem
import com.syvidex.features.ralrotix.model.ContactsArgs
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

class ContactsUseCase(
    private val contactsRepository: ContactsRepository,
    private val sharedPortfolioRepository: SharedPortfolioRepository,
) {
    /**
     * The filtered result. filterData and initializeData replace its contents in place rather than
     * reassigning it, so any holder of this reference sees the change.
     */
    val contacts = arrayListOf<ContactItem>()
    /**
     * The full contact set. It is the source for filtering and for the status merge.
     */
    private val initialContactItems = arrayListOf<ContactItem>()
    /**
     * Contacts from onGotContacts, held until saveTemporaryContacts merges them; every path
     * through that method clears this list.
     */
    private val pendingContacts = arrayListOf<ContactItem>()
    /**
     * Phone number to member status, as given by the last successful members response; it is kept
     * after an error.
     */
    private val portfolioMembers = hashMapOf<String, String>()
    lateinit var args: ContactsArgs
    private var query: String = ""
    /**
     * Both counters are rebuilt from zero on each merge and are reported only in the analytics
     * event.
     */
    private var numberPending = 0
    private var numberAccept = 0
    var numberSelected = 0
        private set

    /** Contacts already in the shared portfolio (invited or joined): they take slots of the limit. */
    val invitedContacts get() = initialContactItems.filter { it.status == "pending" || it.status == "accept" }

    /** The list the screen pages through: the contacts that match the query. */
    fun getContacts(adapterData: ArrayList<ContactItem>) = contactsRepository.getPagingData(adapterData, null)

    /** Picks or unpicks a contact; picking one more than the limit's free slots is refused. */
    fun selectContact(item: ContactItem): Boolean {
        // Example: limit 5, with 2 already invited and 3 selected, gives 3 + 2 >= 5, so a fourth
        // pick is refused. Unpicking is always allowed.
        if (!item.selected && numberSelected + invitedContacts.size >= args.limit) return false
        item.selected = !item.selected
        numberSelected += if (item.selected) 1 else -1
        return true
    }

    private fun buildInvite(action: CallbackAction) = InviteUiState(
        action = action,
        filter = query,
        selectedContactCount = numberSelected,
    )

    fun initializeData(args: ContactsArgs): Flow<InviteUiState> = channelFlow {
        this@ContactsUseCase.args = args
        (contactsRepository as ContactsRepositoryImpl).run {
            if (this.contacts.isNotEmpty()) {
                initialContactItems.addAll(this.contacts)
                query = ""
                initialContactItems.forEach {
                    // Every selection is cleared so that it matches numberSelected = 0 before args
                    // reapplies its own picks.
                    if (it.selected) it.selected = !it.selected
                }
                numberSelected = 0
                applyDeserializedContacts()
                this@ContactsUseCase.contacts.clearThenInsert(initialContactItems.toList(),
                )
                // A null key and an invalidated source make paging restart from the first page
                // over the new list.
                pageKey = null
                pagingSource?.invalidate()
                sendEvent(
                    buildInvite(action = SetupListAction),
                )
            }
        }
        sendEvent(
            buildInvite(action = LoadContactsAction),
        )
    }

    /**
     * Names match case-insensitively and numbers match case-sensitively as substrings. For
     * example, "an" matches "Anna". A null or empty query keeps every contact.
     */
    fun filterData(query: String?): Flow<InviteUiState> = channelFlow {
        this@ContactsUseCase.query = query.orEmpty()
        val input = query.orEmpty()
        val resultList = if (input.isNotEmpty()) {
            initialContactItems.filter {
                it.contact.name.contains(
                    input,
                    true,
                ) || it.contact.number.contains(input)
            }
        } else {
            initialContactItems
        }
        // The invalidate state goes out before the list is replaced and paging is reset.
        sendEvent(
            buildInvite(action = InvalidateAdapterDataAction),
        )
        contacts.clearThenInsert(resultList.toList())
        (contactsRepository as ContactsRepositoryImpl).run {
            pageKey = null
            pagingSource?.invalidate()
        }
    }

    fun onGotContacts(contactItems: List<ContactItem>): Flow<InviteUiState> = channelFlow {
        // Stores the loaded contacts, then merges them once member statuses are known, or straight
        // away when there is no portfolio id.
        pendingContacts.clearThenInsert(contactItems)
        getPortfolioMembers().collect {
            sendEvent(it)
        }
    }

    private suspend fun getPortfolioMembers(): Flow<InviteUiState> = channelFlow {
        if (args.portfolioId.isNotEmpty()) {
            sharedPortfolioRepository.getPortfolioMembers(args.portfolioId).collect { result ->
                when (result.status) {
                    // After an error the merge uses whatever portfolioMembers still holds from
                    // before.
                    Resource.Status.ERROR -> saveTemporaryContacts().collect {
                        sendEvent(it)
                    }

                    // A success with no data is the call still running (networkHandling sends it
                    // first), as the upload collectors read it; the members come with the second.
                    Resource.Status.SUCCESS -> if (result.data != null) {
                        portfolioMembers.clear()
                        portfolioMembers.putAll(result.data)
                        saveTemporaryContacts().collect {
                            sendEvent(it)
                        }
                    }

                    else -> { /* do nothing */
                    }
                }
            }
        } else {
            saveTemporaryContacts().collect {
                sendEvent(it)
            }
        }
    }

    private fun saveTemporaryContacts(): Flow<InviteUiState> = channelFlow {
        // With no loaded contacts only the sheet state is sent; nothing is merged.
        if (pendingContacts.isEmpty()) {
            sendEvent(
                buildInvite(
                    action = ShowSheetAction,
                ),
            )
            pendingContacts.clear()
            return@channelFlow
        }
        // Selections made before the reload are carried over to new items matched by isSameAs, and
        // the count is taken again from the new list.
        if (numberSelected > 0) {
            val alreadyExist = initialContactItems.filter {
                it.selected
            }
            pendingContacts.forEach { other ->
                if (alreadyExist.any { other.isSameAs(it) }) {
                    other.selected = !other.selected
                }
            }
            numberSelected = pendingContacts.count { it.selected }
        }
        // applyDeserializedContacts runs after the replacement, so the picks from args are added
        // on top of the carried-over count.
        initialContactItems.clearThenInsert(pendingContacts)
        applyDeserializedContacts()
        numberPending = 0
        numberAccept = 0
        // The user's own number becomes "accept". A number that is not a member gets an empty
        // status. A member is unselected and takes the status from the map. Example: members
        // {"123": "pending"} and a selected 123 give unselected, numberSelected down by 1 and
        // numberPending up by 1.
        initialContactItems.forEach {
            if (it.contact.number == args.userNumber) {
                it.status = "accept"
                numberAccept += 1
            } else if (!portfolioMembers.keys.contains(it.contact.number)) {
                it.status = ""
            } else {
                if (it.selected) {
                    it.selected = !it.selected
                    numberSelected -= 1
                }
                val status = portfolioMembers[it.contact.number].orEmpty()
                it.status = status
                if ("accept" == status) {
                    numberAccept += 1
                } else if ("pending" == it.status) {
                    numberPending += 1
                }
            }
        }
        // Refilters with the current query so the visible list shows the new statuses.
        filterData(query).collect {
            sendEvent(it)
        }
        sendEvent(
            buildInvite(action = SetupListAction),
        )
        // The user's own row counts as joined, and total covers all merged contacts.
        sendEvent(
            buildInvite(
                action = TrackAnalytics(
                    event = ListNavigateEvent(
                        invited = numberPending,
                        joined = numberAccept,
                        total = initialContactItems.size,
                    ),
                ),
            ),
        )
        pendingContacts.clear()
    }

    // Marks the contact given in args as accepted and restores selection and colours of the contacts passed in args.
    private fun applyDeserializedContacts() {
        if (args.number.isNotEmpty()) {
            // findLast marks only the last contact with that number.
            initialContactItems.findLast { it.contact.number == args.number }?.status = "accept"
        }
        // Contacts from args are matched by both name and number. A match is selected and counted
        // only if it was not selected already, and it takes the colours given in args.
        args.contactsJson.deserialize(object : TypeToken<List<Contact>>() {}).takeIf { it.isNotEmpty() }?.let { contacts ->
            contacts.forEach { contact ->
                val findContact = initialContactItems.find { it.contact.name == contact.name && it.contact.number == contact.number }
                findContact?.let {
                    if (it.selected.not()) {
                        it.selected = !it.selected
                        numberSelected++
                    }
                    it.contact.backgroundColor = contact.backgroundColor
                    it.contact.fontColor = contact.fontColor
                }
            }
        }
    }

    /**
     * Sends one state into the enclosing channelFlow; send suspends while the channel is full.
     */
    private suspend fun ProducerScope<InviteUiState>.sendEvent(state: InviteUiState) {
        send(state)
    }
}
