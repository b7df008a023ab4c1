/*
 * Connects a PartnerViewModel's LiveData header model to the header views and sends back, close,
 * refresh and share clicks to the view model as actions. dirtyFlags collects pending work: n marks
 * bit 1 for a header data change, u marks bit 2 for a new view model, and k sets only bit 4. f
 * drains those bits, reads the header model's current value, derives the title and each view's
 * visibility, and attaches the click listeners only on a pass that carries bit 4.
 */
package app.partner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.syvidex.shared.partner.model.PartnerActionState;
import com.syvidex.shared.partner.model.PartnerHeaderModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import callback.ClickHandler;
import callback.ClickListener;
import viewmodel.PartnerViewModel;

/**
 * Acts as the ClickHandler for its own four ClickListeners, each of which passes back a fixed id.
 */
public final class PartnerHeaderBindingImpl extends PartnerHeaderBinding implements ClickHandler
{
    /**
     * Entries map layout ids to slots 7 to 10 of the bindings array; the private constructor casts
     * those slots to two Space views, the WebView and the progress indicator.
     */
    public static final SparseIntArray sViewsWithIds;

    // Bits: 1 = header model changed, 2 = view model changed, 4 = initial binding
    public long dirtyFlags;

    /**
     * Id 1; the close, refresh and share listeners use 2, 3 and 4, which _internalCallbackOnClick
     * switches on.
     */
    public final ClickListener backListener;

    public final ClickListener closeListener;

    public final ClickListener refreshListener;

    public final ClickListener shareListener;

    static
    {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362520, 7);
        sparseIntArray.put(2131362521, 8);
        sparseIntArray.put(2131362695, 9);
        sparseIntArray.put(2131362421, 10);
    }

    /**
     * Asks for 11 bound views, matching indexes 0 to 10 read by the private constructor.
     */
    public PartnerHeaderBindingImpl(DataBindingComponent bindingComponent, @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.m(view, 11, null, sViewsWithIds));
    }

    /**
     * A click before any view model is assigned is ignored; otherwise each id dispatches its
     * action together with the view model's actionState.
     */
    @Override
    public final void _internalCallbackOnClick(int i)
    {
        switch (i)
        {
            case 4:
                PartnerViewModel partnerViewModel = this.viewModel;
                if (partnerViewModel != null)
                {
                    partnerViewModel.dispatchAction(partnerViewModel.actionState, PartnerActionState.OnClickShare.INSTANCE);
                    return;
                }
                return;
            case 3:
                PartnerViewModel partnerViewModel2 = this.viewModel;
                if (partnerViewModel2 != null)
                {
                    partnerViewModel2.dispatchAction(partnerViewModel2.actionState, PartnerActionState.OnClickRefresh.INSTANCE);
                    return;
                }
                return;
            case 2:
                PartnerViewModel partnerViewModel3 = this.viewModel;
                if (partnerViewModel3 != null)
                {
                    partnerViewModel3.dispatchAction(partnerViewModel3.actionState, PartnerActionState.OnClickClose.INSTANCE);
                    return;
                }
                return;
            case 1:
                PartnerViewModel partnerViewModel4 = this.viewModel;
                if (partnerViewModel4 != null)
                {
                    partnerViewModel4.dispatchAction(partnerViewModel4.actionState, PartnerActionState.OnClickBack.INSTANCE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Reading and zeroing dirtyFlags in one locked step means a bit set concurrently is either
     * seen here or left for the next pass, never dropped.
     */
    @Override
    public final void f()
    {
        long flags;
        synchronized (this)
        {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PartnerViewModel partnerViewModel = this.viewModel;
        // Nonzero for any of bits 1, 2 or 4; for example a header data change alone gives 1 & 7 =
        // 1.
        long modelFlags = flags & 7L;
        PartnerHeaderModel headerModel = null;
        boolean isShowShare = false;
        String title;
        boolean isShowRefresh;
        boolean hasHeaderModel;
        boolean isShowBack;
        boolean isShowClose;
        if (modelFlags != 0L)
        {
            LiveData<PartnerHeaderModel> headerModelData = partnerViewModel != null ? partnerViewModel.headerModel : null;
            v(0, headerModelData);
            // getValue gives the LiveData's current value and may be null; a null view model or
            // null value both lead to the else branch, hiding every button and the content view.
            headerModel = headerModelData != null ? headerModelData.getValue() : null;
            if (headerModel != null)
            {
                isShowClose = headerModel.isShowClose();
                title = headerModel.getTitle();
                isShowRefresh = headerModel.isShowRefresh();
                isShowBack = headerModel.isShowBack();
                isShowShare = headerModel.isShowShare();
            }
            else
            {
                title = null;
                isShowClose = false;
                isShowRefresh = false;
                isShowBack = false;
                isShowShare = false;
            }
            if (modelFlags != 0L)
            {
                // Bit 8 is added only when refresh is not shown outright, which is the only case
                // where isShowRefreshOnce is read.
                if (isShowRefresh)
                {
                    flags |= 16L;
                }
                else
                {
                    flags |= 8L;
                }
            }
            hasHeaderModel = headerModel != null;
        }
        else
        {
            title = null;
            isShowClose = false;
            hasHeaderModel = false;
            isShowBack = false;
            isShowRefresh = false;
        }
        // Example: isShowRefresh false and isShowRefreshOnce true give bit 8 and make the refresh
        // button visible.
        boolean isShowRefreshOnce = (flags & 8L) != 0L && headerModel != null && headerModel.isShowRefreshOnce();
        long bindFlags = 7L & flags;
        boolean isRefreshVisible = bindFlags != 0L && (isShowRefresh || isShowRefreshOnce);
        if (bindFlags != 0L)
        {
            // false maps to GONE, so a hidden button releases its space in the layout rather than
            // just turning invisible.
            this.backButton.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            this.closeButton.setVisibility(isShowClose ? View.VISIBLE : View.GONE);
            this.refreshButton.setVisibility(isRefreshVisible ? View.VISIBLE : View.GONE);
            this.shareButton.setVisibility(isShowShare ? View.VISIBLE : View.GONE);
            this.titleView.setText(title);
            this.contentView.setVisibility(hasHeaderModel ? View.VISIBLE : View.GONE);
        }
        // Listeners are set only when bit 4 is present, so data-only rebinds do not reattach them.
        if ((flags & 4L) != 0L)
        {
            this.backButton.setOnClickListener(this.backListener);
            this.closeButton.setOnClickListener(this.closeListener);
            this.refreshButton.setOnClickListener(this.refreshListener);
            this.shareButton.setOnClickListener(this.shareListener);
        }
    }

    /**
     * True while any bit waits for f.
     */
    @Override
    public final boolean j()
    {
        synchronized (this)
        {
            if (this.dirtyFlags != 0)
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Overwrites the flags with 4; this still rebinds every view because f treats any low bit as a
     * reason to recompute all of them.
     */
    @Override
    public final void k()
    {
        synchronized (this)
        {
            this.dirtyFlags = 4;
        }
        q();
    }

    /**
     * Only a change reported for local field 0 with id 0 marks bit 1 and returns true; all other
     * calls return false.
     */
    @Override
    public final boolean n(Object obj, int i, int i2)
    {
        if (i != 0)
        {
            return false;
        }
        if (i2 != 0)
        {
            return false;
        }
        synchronized (this)
        {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * For variable id 4 the view model is stored and bit 2 marked before d(4) and q(); any other
     * id returns false.
     */
    @Override
    public final boolean u(int i, Object obj)
    {
        if (4 == i)
        {
            this.viewModel = (PartnerViewModel) obj;
            synchronized (this)
            {
                this.dirtyFlags |= 2;
            }
            d(4);
            q();
            return true;
        }
        return false;
    }

    /**
     * Slot 0 is the root ConstraintLayout and slots 1 to 10 are the superclass views; the
     * listeners are created before the final k so the first f attaches real listeners.
     */
    private PartnerHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        super(bindingComponent, root, 1,
                (ImageButton) bindings[2],
                (ImageButton) bindings[4],
                (ImageButton) bindings[5],
                (ImageButton) bindings[6],
                (LinearProgressIndicator) bindings[10],
                (Space) bindings[7],
                (Space) bindings[8],
                (TextView) bindings[3],
                (View) bindings[1],
                (WebView) bindings[9]);
        // -1 marks every bit until k replaces it with 4.
        this.dirtyFlags = -1L;
        this.backButton.setTag(null);
        this.closeButton.setTag(null);
        this.refreshButton.setTag(null);
        this.shareButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.contentView.setTag(null);
        t(root);
        this.shareListener = new ClickListener(this, 4);
        this.closeListener = new ClickListener(this, 2);
        this.refreshListener = new ClickListener(this, 3);
        this.backListener = new ClickListener(this, 1);
        k();
    }
}
