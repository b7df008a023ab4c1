/*
 * Binds the multi-document upload screen to an ImagesFilesPreviewViewModel. It drives the submit
 * and back buttons, two lists whose visibility follows their item counts, a title taken from the
 * picked file and a subtitle built from success and selection counts. Each of eight view-model
 * sources owns one dirty bit (0x1 to 0x80), the view model itself owns 0x100 and a full rebind
 * owns 0x200. n(), u() and k() raise bits; f() snapshots and clears them, then refreshes only the
 * views whose masks match. Clicks come back through two ClickListener instances and are routed by
 * source id in _internalCallbackOnClick.
 */
package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.syvidex.core.utils.Event;
import com.syvidex.features.ixrano.model.MultiUploadDocsType;
import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlow;

import adapters.UploadBindingAdapters;
import callback.ClickListener;
import callback.ClickHandler;

public final class MultiUploadDocsBindingImpl extends MultiDocsListBinding implements ClickHandler {
    /**
     * Maps three layout resource ids to binding slots 7, 8 and 9, the slots whose views the
     * constructor passes on without clearing a tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Source id 1, attached to the back button when a full rebind runs.
     */
    public final ClickListener mCallback1;
    /**
     * Source id 2, attached to the submit button when a full rebind runs.
     */
    public final ClickListener mCallback2;
    /**
     * Pending-change bits, one per source in local field order (single success, group items,
     * selected count, group success, picked file, group completed, single items, single
     * completed), then 0x100 for the view model and 0x200 for a full rebind. 0x400 and 0x800 are
     * set only on the local copy inside f(). Every write happens under synchronized (this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362665, 7);
        sViewsWithIds.put(2131362646, 8);
        sViewsWithIds.put(2131362357, 9);
    }

    /**
     * The casts are handed positionally to the superclass, so their order must match its parameter
     * list. Slot 0, the root ConstraintLayout, is used only to clear its tag.
     */
    private MultiUploadDocsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 8, (MaterialButton) bindings[6], (AppCompatImageView) bindings[1], (NestedScrollView) bindings[9], (RecyclerView) bindings[5], (RecyclerView) bindings[4], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[3], (View) bindings[7]);
        // -1 sets every bit, but k() at the end of the constructor replaces it with 0x200 before
        // construction finishes.
        this.mDirtyFlags = -1L;
        this.mSubmitButton.setTag(null);
        this.mBackButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mDocumentList.setTag(null);
        this.mSelectedList.setTag(null);
        this.mTitleText.setTag(null);
        this.mSubtitleText.setTag(null);
        t(root);
        // The listeners are only created here; f() attaches them under bit 0x200, so they reach
        // the buttons on the first rebind pass.
        this.mCallback2 = new ClickListener(this, 2);
        this.mCallback1 = new ClickListener(this, 1);
        k();
    }

    @Override
    public final void k() {
        synchronized (this) {
            this.mDirtyFlags = 512L;
        }
        q();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean u(int variableId, Object variable) {
        boolean variableSet;
        if (4 == variableId) {
            this.mViewModel = (ImagesFilesPreviewViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            d(4);
            q();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                {
                    return onChangeViewModelSingleSuccessItems(fieldId);
                }
            case 1:
                {
                    return onChangeViewModelGroupItems(fieldId);
                }
            case 2:
                {
                    return onChangeViewModelSelectedCount(fieldId);
                }
            case 3:
                {
                    return onChangeViewModelGroupSuccessItems(fieldId);
                }
            case 4:
                {
                    return onChangeViewModelPickedFile(fieldId);
                }
            case 5:
                {
                    return onChangeViewModelGroupCompletedItems(fieldId);
                }
            case 6:
                {
                    return onChangeViewModelSingleItems(fieldId);
                }
            case 7:
                {
                    // Local field 7 (single completed items) is handled inline and raises 0x80.
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 0x80L;
                            changed = true;
                        }
                    }
                    return changed;
                }
            default:
                return false;
        }
    }

    /**
     * Each onChange helper follows one pattern: for fieldId 0 it ORs its bit under the lock and
     * returns true. The bits run from 0x1 here to 0x40 in local field order.
     */
    public final boolean onChangeViewModelSingleSuccessItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelGroupItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelSelectedCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelGroupSuccessItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelPickedFile(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelGroupCompletedItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeViewModelSingleItems(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                ImagesFilesPreviewViewModel viewModel = this.mViewModel;
                if (viewModel != null) {
                    viewModel.submit();
                }
            }
        } else {
            ImagesFilesPreviewViewModel viewModel = this.mViewModel;
            if (viewModel != null) {
                viewModel.getBackEvent().setValue(new Event<>(Unit.INSTANCE));
            }
        }
    }

    @Override
    public final void f() {
        long dirtyFlags;
        // The bits are read and zeroed in one locked step, so a change that lands during this pass
        // marks a new pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ImagesFilesPreviewViewModel viewModel = this.mViewModel;
        // Starts true; the 0x800 block clears it when the success total is zero, and it is forced
        // false when 0x800 is absent.
        boolean hasSuccessItems = true;
        Integer titleRes = null;
        LiveData singleSuccessLiveData = null;
        LiveData groupSuccessLiveData;
        Collection singleSuccessSet;
        Integer selectedCount;
        Collection groupSuccessSet;
        int singleSuccessSize;
        int groupSuccessSize;
        int successCount;
        boolean isDocumentListVisible;
        int allCompleted;
        int titleText;
        boolean isSelectedListVisible;
        // 0x3ff covers every bit a caller can raise; with none set, all derived values fall to the
        // defaults in the else branch.
        if ((0x3ffL & dirtyFlags) != 0L) {
            // Mask 0x30d holds the subtitle inputs (single success 0x1, selected count 0x4, group
            // success 0x8) plus the view-model and rebind bits.
            if ((dirtyFlags & 0x30dL) != 0L) {
                LiveData selectedCountLiveData;
                if (viewModel != null) {
                    singleSuccessLiveData = viewModel.getSingleSuccessItems();
                    selectedCountLiveData = viewModel.getSelectedCount();
                    groupSuccessLiveData = viewModel.getGroupSuccessItems();
                } else {
                    singleSuccessLiveData = null;
                    selectedCountLiveData = null;
                    groupSuccessLiveData = null;
                }
                // Local ids 0, 2 and 3 used here are the ones n() maps to bits 0x1, 0x4 and 0x8.
                v(0, singleSuccessLiveData);
                v(2, selectedCountLiveData);
                v(3, groupSuccessLiveData);
                singleSuccessSet = singleSuccessLiveData != null ? (Collection) singleSuccessLiveData.getValue() : null;
                selectedCount = selectedCountLiveData != null ? (Integer) selectedCountLiveData.getValue() : null;
                groupSuccessSet = groupSuccessLiveData != null ? (Collection) groupSuccessLiveData.getValue() : null;
                // A null source or null value counts as size 0. For example, 2 single and 3 group
                // successes give successCount 5.
                singleSuccessSize = singleSuccessSet != null ? singleSuccessSet.size() : 0;
                groupSuccessSize = groupSuccessSet != null ? groupSuccessSet.size() : 0;
                successCount = groupSuccessSize + singleSuccessSize;
            } else {
                singleSuccessSize = 0;
                groupSuccessSize = 0;
                successCount = 0;
                singleSuccessLiveData = null;
                selectedCount = null;
                groupSuccessLiveData = null;
                singleSuccessSet = null;
                groupSuccessSet = null;
            }
            // Mask 0x3eb covers everything list visibility and the submit button depend on: both
            // item lists, both completed sets, both success sets, the view model and a rebind.
            long listFlags = dirtyFlags & 0x3ebL;
            if (listFlags != 0L) {
                StateFlow groupItemsFlow;
                LiveData groupCompletedLiveData;
                StateFlow singleItemsFlow;
                LiveData singleCompletedLiveData;
                if (viewModel != null) {
                    groupItemsFlow = viewModel.getGroupItems();
                    groupCompletedLiveData = viewModel.getGroupCompletedItems();
                    singleItemsFlow = viewModel.getSingleItems();
                    singleCompletedLiveData = viewModel.getSingleCompletedItems();
                } else {
                    singleCompletedLiveData = null;
                    groupCompletedLiveData = null;
                    singleItemsFlow = null;
                    groupItemsFlow = null;
                }
                // The StateFlows use local ids 1 and 6 and the LiveData ids 5 and 7, matching the
                // cases in n().
                ViewDataBindingKtx.a(this, 1, groupItemsFlow);
                v(5, groupCompletedLiveData);
                ViewDataBindingKtx.a(this, 6, singleItemsFlow);
                v(7, singleCompletedLiveData);
                List groupItems = groupItemsFlow != null ? (List) groupItemsFlow.getValue() : null;
                Collection groupCompleted = groupCompletedLiveData != null ? (Collection) groupCompletedLiveData.getValue() : null;
                List singleItems = singleItemsFlow != null ? (List) singleItemsFlow.getValue() : null;
                Collection singleCompleted = singleCompletedLiveData != null ? (Collection) singleCompletedLiveData.getValue() : null;
                int groupItemsSize = groupItems != null ? groupItems.size() : 0;
                int groupCompletedSize = groupCompleted != null ? groupCompleted.size() : 0;
                int singleItemsSize = singleItems != null ? singleItems.size() : 0;
                int singleCompletedSize = singleCompleted != null ? singleCompleted.size() : 0;
                // A list is shown only when its own items bit (or the view-model or rebind bit) is
                // in this pass and it holds at least one item. Zero group items, for example,
                // hides the document list.
                isDocumentListVisible = (dirtyFlags & 0x302L) != 0L && groupItemsSize > 0;
                isSelectedListVisible = (dirtyFlags & 0x340L) != 0L && singleItemsSize > 0;
                // Completion compares totals, not each list on its own. With 2 group and 1 single
                // item, and 1 group and 2 single completed, 3 >= 3 counts as all completed. With
                // no items at all, 0 >= 0 also counts.
                if (groupCompletedSize + singleCompletedSize >= groupItemsSize + singleItemsSize) {
                    allCompleted = 1;
                } else {
                    allCompleted = 0;
                }
                // 0x800 marks that every item has completed, 0x400 that some are still open
                if (listFlags != 0L) {
                    if (allCompleted != 0) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                allCompleted = 0;
                isDocumentListVisible = false;
                isSelectedListVisible = false;
            }
            // Mask 0x310 holds the title inputs: picked file, view model and rebind.
            if ((dirtyFlags & 0x310L) != 0L) {
                StateFlow pickedFileFlow = viewModel != null ? viewModel.getPickedFile() : null;
                ViewDataBindingKtx.a(this, 4, pickedFileFlow);
                MultiUploadDocsType pickedFile = pickedFileFlow != null ? (MultiUploadDocsType) pickedFileFlow.getValue() : null;
                if (pickedFile != null) {
                    titleRes = pickedFile.getTitle();
                }
                // A missing picked file or a null title gives 0, which the setter step treats as
                // "leave the title as it is".
                titleText = titleRes == null ? 0 : titleRes.intValue();
            } else {
                titleText = 0;
            }
        } else {
            selectedCount = null;
            groupSuccessLiveData = null;
            singleSuccessSet = null;
            groupSuccessSet = null;
            allCompleted = 0;
            titleText = 0;
            isSelectedListVisible = false;
            isDocumentListVisible = false;
            singleSuccessSize = 0;
            groupSuccessSize = 0;
            successCount = 0;
        }
        // The success count only decides the submit button once every item has completed
        if ((dirtyFlags & 0x800L) != 0L) {
            // The success sources are fetched again because the block above reads them only when a
            // subtitle bit is set. With a null view model, the nulls left from above carry
            // through.
            if (viewModel != null) {
                singleSuccessLiveData = viewModel.getSingleSuccessItems();
                groupSuccessLiveData = viewModel.getGroupSuccessItems();
            }
            v(0, singleSuccessLiveData);
            v(3, groupSuccessLiveData);
            if (singleSuccessLiveData != null) {
                singleSuccessSet = (Collection) singleSuccessLiveData.getValue();
            }
            if (groupSuccessLiveData != null) {
                groupSuccessSet = (Collection) groupSuccessLiveData.getValue();
            }
            // Falls back to the size computed earlier when a source yields no collection.
            int singleSize = singleSuccessSet != null ? singleSuccessSet.size() : singleSuccessSize;
            successCount = (groupSuccessSet != null ? groupSuccessSet.size() : groupSuccessSize) + singleSize;
            // Zero successes keep submit disabled even when everything completed. For example, 3
            // items all completed with none successful leaves submit disabled.
            if (successCount <= 0) {
                hasSuccessItems = false;
            }
        } else {
            hasSuccessItems = false;
        }
        long listFlags = 0x3ebL & dirtyFlags;
        // Submit is enabled only when a list input changed, every item completed and at least one
        // succeeded. 0x400 and 0x800 lie outside 0x3eb, so this mask equals the one computed
        // above.
        boolean isSubmitEnabled = listFlags != 0L && allCompleted != 0 ? hasSuccessItems : false;
        if (listFlags != 0L) {
            // With no list input in this pass, the button keeps its previous enabled state.
            this.mSubmitButton.setEnabled(isSubmitEnabled);
        }
        if ((0x200L & dirtyFlags) != 0L) {
            // Listeners are attached only on a full rebind; setting a new view model does not
            // reattach them, and the callbacks read mViewModel at click time.
            this.mSubmitButton.setOnClickListener(this.mCallback2);
            this.mBackButton.setOnClickListener(this.mCallback1);
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            this.mDocumentList.setVisibility(isDocumentListVisible ? View.VISIBLE : View.GONE);
        }
        if ((0x340L & dirtyFlags) != 0L) {
            this.mSelectedList.setVisibility(isSelectedListVisible ? View.VISIBLE : View.GONE);
        }
        if ((0x310L & dirtyFlags) != 0L) {
            // A zero resource id is skipped, so the previous title stays on screen.
            if (titleText != 0) this.mTitleText.setText(titleText);
        }
        if ((dirtyFlags & 0x30dL) != 0L) {
            // Receives the success total and the selected count, which is null when the view model
            // or its value is absent.
            UploadBindingAdapters.setSubtitle(this.mSubtitleText, successCount, selectedCount);
        }
    }

    public MultiUploadDocsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes the root, the slot count 10 and sViewsWithIds to m() and feeds its result to the
        // private constructor as the bindings array.
        this(bindingComponent, root, ViewDataBinding.m(root, 10, null, sViewsWithIds));
    }
}
