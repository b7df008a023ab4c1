/*
 * Binds a PartnerViewModel's header data to the header views and turns clicks on the four header
 * buttons into actions on that view model. Changes are recorded as bits in dirtyFlags: n sets bit
 * 1 when the watched header data changes, u sets bit 2 when a view model is assigned, and k resets
 * the flags to bit 4. f takes and clears those bits, recomputes the title and the per-view flags
 * from the current header model, and hands them to the views. On a pass that sees bit 4 it also
 * attaches the click listeners, whose ids onClick maps to back, close, refresh or share.
 */
package app.partner.databinding;

import adapters.BindingAdapters;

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
import androidx.lifecycle.T_2;
import androidx.lifecycle.Z_2;

import com.syvidex.shared.partner.model.PartnerActionState;
import com.syvidex.shared.partner.model.PartnerHeaderModel;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import callback.ClickHandler;
import callback.ClickListener;
import viewmodel.PartnerViewModel;

/**
 * Implements ClickHandler so the ClickListeners built in the private constructor can call onClick
 * with their ids.
 */
public final class PartnerHeaderBindingAltImpl extends PartnerHeaderBinding implements ClickHandler
{
    /**
     * Each entry pairs a layout id with slot 7, 8, 9 or 10 of the bindings array, which the
     * private constructor reads as the two Space views, the WebView and the progress indicator.
     */
    public static final SparseIntArray sViewsWithIds;

    // Bits: 1 = header model changed, 2 = view model changed, 4 = initial binding
    public long dirtyFlags;

    /**
     * Built with id 1; close, refresh and share use 2, 3 and 4, matching the cases in onClick.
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

    public PartnerHeaderBindingAltImpl(DataBindingComponent bindingComponent, @NonNull View view)
    {
        this(bindingComponent, view, ViewDataBinding.m(view, 11, null, sViewsWithIds));
    }

    /**
     * With no view model set the click is dropped; otherwise the matching action is dispatched
     * with the view model's current actionState. Ids outside 1 to 4 do nothing.
     */
    @Override
    public final void onClick(int i)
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
     * Flags are copied and cleared inside the lock, so a bit set by n or u during this pass stays
     * in dirtyFlags for a later pass instead of being wiped.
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
        // Any of bits 1, 2 or 4 forces a full recompute; for example a new view model alone gives
        // 2 & 7 = 2.
        long modelFlags = flags & 7L;
        PartnerHeaderModel headerModel = null;
        boolean showShare = false;
        String title;
        boolean showRefresh;
        boolean hasHeaderModel;
        boolean showBack;
        boolean showClose;
        if (modelFlags != 0L)
        {
            Z_2 headerModelData = partnerViewModel != null ? partnerViewModel.headerModel : null;
            v(0, headerModelData);
            // A null view model, null header data or null value all leave headerModel null, which
            // the else branch turns into no title and every flag false.
            headerModel = headerModelData != null ? (PartnerHeaderModel) headerModelData.d() : null;
            if (headerModel != null)
            {
                showClose = headerModel.isShowClose();
                title = headerModel.getTitle();
                showRefresh = headerModel.isShowRefresh();
                showBack = headerModel.isShowBack();
                showShare = headerModel.isShowShare();
            }
            else
            {
                title = null;
                showClose = false;
                showRefresh = false;
                showBack = false;
                showShare = false;
            }
            if (modelFlags != 0L)
            {
                // Bit 8 is set only when showRefresh is false, so showRefreshOnce below is
                // consulted only as a fallback.
                if (showRefresh)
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
            showClose = false;
            hasHeaderModel = false;
            showBack = false;
            showRefresh = false;
        }
        // Example: showRefresh false and showRefreshOnce true set bit 8, so refreshVisible becomes
        // true.
        boolean showRefreshOnce = (flags & 8L) != 0L && headerModel != null && headerModel.isShowRefreshOnce();
        long bindFlags = 7L & flags;
        boolean refreshVisible = bindFlags != 0L && (showRefresh || showRefreshOnce);
        if (bindFlags != 0L)
        {
            // Each computed flag goes with its own view; contentView gets hasHeaderModel, so it
            // depends only on whether a header model exists.
            com.google.android.play.core.appupdate.h_2.L(this.backButton, showBack);
            com.google.android.play.core.appupdate.h_2.L(this.closeButton, showClose);
            com.google.android.play.core.appupdate.h_2.L(this.refreshButton, refreshVisible);
            com.google.android.play.core.appupdate.h_2.L(this.shareButton, showShare);
            BindingAdapters.setText(this.titleView, title);
            com.google.android.play.core.appupdate.h_2.L(this.contentView, hasHeaderModel);
        }
        // Bit 4 comes from k, so listeners are attached on the first pass after construction and
        // after any later k call, not on ordinary data changes.
        if ((flags & 4L) != 0L)
        {
            this.backButton.setOnClickListener(this.backListener);
            this.closeButton.setOnClickListener(this.closeListener);
            this.refreshButton.setOnClickListener(this.refreshListener);
            this.shareButton.setOnClickListener(this.shareListener);
        }
    }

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
     * Replaces all bits with 4 rather than adding it; since f recomputes everything when any of
     * the low three bits is set, no pending change is lost.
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
     * Only local field 0 with change id 0 counts: it marks bit 1 and returns true; any other
     * combination returns false and marks nothing.
     */
    @Override
    public final boolean n(Object obj, int i, int i2)
    {
        if (i != 0)
        {
            return false;
        }
        T_2 observable = (T_2) obj;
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
     * Variable id 4 carries the view model: it is stored and bit 2 marked before d(4) and q();
     * other ids return false and change nothing.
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
     * Index 0 is the root ConstraintLayout and 1 to 10 feed the superclass fields; dirtyFlags
     * starts at -1 but k overwrites it with 4, and the listeners exist before k so the first pass
     * attaches non-null ones.
     */
    private PartnerHeaderBindingAltImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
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
