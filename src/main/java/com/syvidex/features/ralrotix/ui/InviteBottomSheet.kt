/*
 * Shows a paged list of contacts to invite inside a bottom sheet whose arguments arrive as a JSON
 * navigation argument and are handed to the view model. Setup happens in `main`, which attaches
 * the state and paging collectors before asking the use case to load data. Each state action is
 * passed back to this sheet through its `accept` method. Contact taps go through `onContactClick`,
 * and a refused pick shows a fading snackbar taken from a view stub. Another view stub holds the
 * shimmer placeholder list.
 */
package com.syvidex.features.ralrotix.ui

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.navigation.fragment.navArgs
import androidx.paging.LoadState
import androidx.paging.PagingData
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.delegates.autoCleared
import com.syvidex.core.utils.extensions.GsonExt
import bibit.contacts.adapter.ContactInviteAdapter
import bibit.contacts.adapter.PlaceholderAdapter
import app.ralrotix.databinding.RalroTixBinding
import app.ralrotix.databinding.CardBaseBinding
import app.ralrotix.databinding.ShimmerListBinding
import com.syvidex.features.ralrotix.deeplink.RalroTixEmptyDeepLink
import invite.action.FirstCallbackAction
import invite.action.SecondCallbackAction
import invite.action.SheetAction
import invite.action.TrackAnalytics
import com.syvidex.features.ralrotix.model.ContactsArgs
import com.syvidex.features.ralrotix.presentation.callback.BarengInviteCallback
import com.syvidex.features.ralrotix.presentation.callback.InviteLoaderCallback
import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel
import com.syvidex.route.base.NavBottomSheetFragment
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.getSafeContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeBuildWithContext
import com.syvidex.shared.uikit.utils.extensions.FragmentActivityExt.safeGetString
import com.syvidex.shared.uikit.utils.extensions.UiHelper.hideKeyboard
import com.syvidex.shared.uikit.utils.extensions.LifecycleFlowHelper.safeCollect
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setGone
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setViewStubVisible
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setVisible
import com.syvidex.shared.uikit.utils.extensions.ViewExt.setVisibleOrGone
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Job
import org.json.JSONObject
import result.InviteResultListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.syvidex.shared.resource.ResourceHelper

class InviteBottomSheet :
    NavBottomSheetFragment<RalroTixBinding, InviteViewModel>(), BarengInviteCallback {

    companion object {}

    /**
     * These bindings exist only once their view stubs are inflated and bound; the flags below keep
     * each stub from being bound a second time.
     */
    var shimmerBinding by autoCleared<ShimmerListBinding?>()
    private var snackbarBinding by autoCleared<CardBaseBinding?>()
    private var shimmerInitialized: Boolean = false
    private var snackbarInitialized: Boolean = false
    /**
     * Each job is stored so that a new launch can cancel the one before it, and both are cancelled
     * in `onDestroy`.
     */
    private var invalidateJob: Job? = null
    private var observeJob: Job? = null

    /**
     * Decoded on first use from the navigation argument's JSON string with Gson, and needed by the
     * view model's parameters, so the navigation arguments must be present before either is read.
     */
    private val args: ContactsArgs by lazy {
        val fromJson = with(GsonExt) {
            navArgs<InviteBottomSheetArgs>().value.args.deserialize(TypeToken.get(ContactsArgs::class.java))
        }
        fromJson
    }
    override val resourceId: Int = 2131558469
    override val viewModel: InviteViewModel by viewModel {
        parametersOf(args)
    }
    val inviteAdapter: ContactInviteAdapter by lazy {
        ContactInviteAdapter(layoutInflater) { item ->
            // A pick past the limit is refused and the limit is shown.
            viewModel.onContactClick(item).also { picked -> if (!picked) showLimitSnackBar() }
        }
    }

    /** The picked contacts go back to the page call that opened the sheet (its callbackAction). */
    val resultListener = InviteResultListener { payload, _ ->
        navViewModel.sendData(JSONObject(payload.toString()), args.callbackAction)
    }
    /**
     * This is null when no context is available. Loaded contacts go to `onGotContacts`, and the
     * loader manager is scoped to this fragment.
     */
    val loaderCallback: InviteLoaderCallback? by lazy {
        safeBuildWithContext {
            InviteLoaderCallback(it, LoaderManager.getInstance(this)) { data ->
                viewModel.onGotContacts(contacts = data)
            }
        } as InviteLoaderCallback?
    }

    override fun brViewModel(): Int = 4

    override fun getTheme(): Int = 2132017469

    override fun close() = dismiss()

    /**
     * Events are not handled here; they are forwarded to the view model for tracking.
     */
    override fun onEvent(event: Event) {
        viewModel.trackEvent(event = event)
    }

    override fun additionalBackKeyListener() {
        dismiss()
    }

    override fun main(view: View, bundle: Bundle?) {
        binding?.contentGroup?.setGone()
        binding?.historyRecyclerView?.addOnScrollListener(InviteBottomSheetScrollListener(this))
        // Each emitted state's action is routed by its type to its own `accept` with this sheet;
        // any other action type is ignored.
        viewModel.state.safeCollect(viewLifecycleOwner) { viewState ->
            when(viewState.action) {
                is SheetAction -> (viewState.action as SheetAction).accept(this)
                is FirstCallbackAction -> (viewState.action as FirstCallbackAction).accept(this)
                is TrackAnalytics -> (viewState.action as TrackAnalytics).accept(this)
            }
        }

        // Cancelling first keeps a repeated `main` from leaving two collectors submitting into the
        // same adapter; `collectLatest` drops an older page stream when a new one arrives.
        observeJob?.cancel()
        observeJob = lifecycleScope.launch(DispatchersUtils.main) {
            if (!isAdded || !isActive) {
                return@launch
            }
            viewModel.pagingData.collectLatest {
                inviteAdapter.submitData(it)
                binding?.hintText?.setVisibleOrGone(inviteAdapter.itemCount == 0)
            }
        }

        // Show the hint only when the list finished loading without any item
        inviteAdapter.addLoadStateListener {
            // For example, while a refresh is still loading, or once it has items, the hint stays
            // gone; after a finished refresh with the end reached and zero items, it shows.
            binding?.hintText?.setVisibleOrGone(
                it.source.refresh is LoadState.NotLoading &&
                        it.append.endOfPaginationReached &&
                        inviteAdapter.itemCount < 1,
            )
        }
        // The shimmer stub is bound once, tied to the view lifecycle and filled with placeholder
        // rows.
        binding?.emptyStateContainer?.setViewStubVisible(true) { view ->
            view?.let {
                if (!shimmerInitialized) {
                    DataBindingUtil.bind<ShimmerListBinding>(view)?.let { bound ->
                        shimmerBinding = bound
                        shimmerBinding?.let {
                            it.lifecycleOwner = viewLifecycleOwner
                            it.recyclerView.adapter = PlaceholderAdapter(layoutInflater = layoutInflater)
                        }
                        shimmerInitialized = true
                    }
                }
            }
        }
        dialog?.setOnShowListener(
            InviteBottomSheetShowListener(this),
        )
        // Loading starts last, after the state and paging collectors above are attached.
        viewModel.collectState(viewModel.useCase.initializeData(viewModel.args))
    }

    /**
     * Both stored jobs are cancelled before the superclass tears the fragment down.
     */
    override fun onDestroy() {
        invalidateJob?.cancel()
        invalidateJob = null
        observeJob?.cancel()
        observeJob = null
        super.onDestroy()
    }

    /**
     * An empty filter is applied before dismissal, so the list is unfiltered the next time it
     * loads.
     */
    override fun onDismiss(dialog: DialogInterface) {
        viewModel.collectState(viewModel.useCase.filterData(""))
        super.onDismiss(dialog)
    }

    /**
     * Swapping in empty paging data clears the list, and cancelling the earlier job means only the
     * latest clear runs.
     */
    fun invalidateAdapterData() {
        invalidateJob?.cancel()
        invalidateJob = lifecycleScope.launch(DispatchersUtils.main) {
            if (!isAdded || !isActive) {
                return@launch
            }
            inviteAdapter.submitData(PagingData.empty())
        }
    }

    /**
     * After a 700 ms pause, this navigates to the empty-state deep link with the same args and a
     * `ResourceHelper` from Koin. The job is not stored, so only the lifecycle scope can cancel
     * it.
     */
    fun onDataEmpty() {
        lifecycleScope.launch {
            delay(700)
            navViewModel.navigate(
                RalroTixEmptyDeepLink(
                    resourceHelper = get<ResourceHelper>(),
                    args = args,
                ),
            )
        }
    }

    /**
     * This runs only when the dialog has a window. It hides the keyboard and then shows the
     * snackbar, which fades in over 200 ms, stays for `TOAST_DELAY`, then fades out over 200 ms
     * and is set gone. It also dispatches `SecondCallbackAction`.
     */
    fun showLimitSnackBar() {
        dialog?.window?.decorView?.let { rv ->
            getSafeContext()?.let { hideKeyboard(it, rv) }
            fun parentBinding(): CardView? {
                return snackbarBinding?.cardView
            }

            // The card is looked up again in the end action because the auto-cleared binding may
            // be gone by the time the fade ends.
            fun close(delay: Long) {
                parentBinding()
                    ?.animate()
                    ?.setStartDelay(delay)
                    ?.alpha(0f)
                    ?.setDuration(200)
                    ?.withEndAction {
                        parentBinding()
                            ?.setGone()
                    }
            }

            binding?.errorStateContainer?.setViewStubVisible(true) { view ->
                view?.let {
                    if (!snackbarInitialized) {
                        snackbarBinding = DataBindingUtil.bind<CardBaseBinding>(view)?.apply {
                            lifecycleOwner = viewLifecycleOwner
                            // Tapping the card fades it out at once instead of waiting for the
                            // delay.
                            cardView.setOnClickListener {
                                close(delay = 0L)
                            }
                        }
                        snackbarInitialized = true
                    }
                    // A previous close left the card gone at alpha 0, so it is made visible again
                    // before fading back to full alpha.
                    parentBinding()
                        ?.setVisible()
                    parentBinding()
                        ?.animate()
                        ?.setStartDelay(0)
                        ?.alpha(1f)
                        ?.setDuration(200)
                        ?.withEndAction {
                            // Once the fade in ends, the snackbar is held for the toast delay
                            // before it fades out.
                            close(delay = InviteBottomSheetCompanion.TOAST_DELAY)
                        }
                }
            }
            viewModel.dispatch(SecondCallbackAction)
        }
    }

    /**
     * The text is built as "selected, string, remaining, string", where remaining is the limit
     * minus the contacts already invited. For example, with limit 10, 3 invited and 2 selected, it
     * reads as a bold 2, the first string, 7, then the second string.
     */
    fun updateCountText() {
        binding?.hintTitle?.let { tv ->
            val ssb = SpannableStringBuilder()
            val selected = viewModel.state.value.selectedContactCount.toString()
            // A zero count is added without the bold span.
            if (selected == "0") {
                ssb.append(selected)
            } else {
                ssb.append(selected, StyleSpan(Typeface.BOLD), Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            ssb.append(" " + safeGetString(2131951843) + " ")
            ssb.append((viewModel.useCase.args.limit - viewModel.useCase.invitedContacts.size).toString())
            ssb.append(" " + safeGetString(2131952075))

            tv.text = SpannedString(ssb)
        }
    }

}
