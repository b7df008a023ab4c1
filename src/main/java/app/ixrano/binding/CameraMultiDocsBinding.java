/*
 * Drives a camera preview screen that gathers several document files, keeping its buttons, images,
 * texts and overlays in step with a view model. Seven observable values (page and count flows,
 * file lists and the retry flag) raise bits in mDirtyFlags through n() and the onChange methods.
 * f() takes and clears those bits under the lock, derives list emptiness and submit readiness, and
 * updates only the views whose masks match. Six ClickListener callbacks send taps to
 * _internalCallbackOnClick, which acts on the view model it finds at tap time. k() starts a full
 * rebind with bit 0x100.
 */
package app.ixrano.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClickListener;
import callback.ClickHandler;

import camerastate.CameraState;

import com.syvidex.features.ixrano.presentation.viewmodel.CameraMultiDocsViewModel;
import com.google.android.material.button.MaterialButton;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import adapters.UploadBindingAdapters;

public final class CameraMultiDocsBinding extends CameraMultiDocsBindingBase implements ClickHandler {
    /**
     * Maps four view ids, which have no layout expressions, to slots 17–20 of the bindings array;
     * those slots become the preview, two plain views and the recycler list given to the base
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * k() in the constructor replaces this starting value with 0x100 before any pass; bits 9–12
     * from the mapping below are only set on f()'s local copy and never written back here.
     */
    public long mDirtyFlags = -1L;
    /**
     * The only view field declared in this class rather than passed up to the base.
     */
    public final TextView mboundView6;
    /**
     * Ids 1–6 are the cases of _internalCallbackOnClick; on a full rebind f() attaches 6 to the
     * submit button, 1 to mboundView1, 4 to the torch, 5 to mboundView11, 3 to mboundView8 and 2
     * to mboundView9.
     */
    public final ClickListener mCallback3;
    public final ClickListener mCallback4;
    public final ClickListener mCallback5;
    public final ClickListener mCallback1;
    public final ClickListener mCallback2;
    public final ClickListener mCallback6;
    static {
        sViewsWithIds.put(2131362424, 17);
        sViewsWithIds.put(2131362665, 18);
        sViewsWithIds.put(2131362656, 19);
        sViewsWithIds.put(2131362431, 20);
    }
    public CameraMultiDocsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // Requests a 21-slot array from m() with the id map, covering slots 0–20 that the private
        // constructor casts.
        this(bindingComponent, root, ViewDataBinding.m(root, 21, null, sViewsWithIds));
    }
    private CameraMultiDocsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable local fields and matches cases 0–6 in n(); two base slots
        // receive null.
        super(bindingComponent, root, 7
            , (MaterialButton) bindings[16]
            , (FrameLayout) bindings[15]
            , null
            , (Group) bindings[12]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[1]
            , (AppCompatImageView) bindings[8]
            , (PreviewView) bindings[17]
            , (RecyclerView) bindings[20]
            , null
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[13]
            , (View) bindings[19]
            , (View) bindings[4]
            , (View) bindings[5]
            , (View) bindings[2]
            , (View) bindings[3]
            , (View) bindings[18]
            );
        this.submitButton.setTag(null);
        this.previewContainer.setTag(null);
        this.loadingGroup.setTag(null);
        this.mboundView1.setTag(null);
        this.torchButton.setTag(null);
        this.mboundView11.setTag(null);
        this.mboundView8.setTag(null);
        this.mboundView7.setTag(null);
        this.mboundView9.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Assigned here, before its tag is cleared, because it is not among the views passed
        // through the super call.
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.myCounterText.setTag(null);
        this.myStatusText.setTag(null);
        this.overlayView.setTag(null);
        this.overlaySecond.setTag(null);
        this.overlayThird.setTag(null);
        this.overlayView5.setTag(null);
        t(root);
        // listeners
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback5 = new ClickListener(this, 5);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        mCallback6 = new ClickListener(this, 6);
        // Called last so the callbacks already exist when the 0x100 rebind attaches them.
        k();
    }
    @Override
    public final void k() {
        synchronized(this) {
                mDirtyFlags = 256L;
        }
        q();
    }
    @Override
    public final boolean j() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean u(int variableId, Object variable)  {
        boolean variableSet;
        if (4 == variableId) {
            this.viewModel = (CameraMultiDocsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            d(4);
            q();
            variableSet = true;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean n(Object object, int localFieldId, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0 : {
                StateFlow minPagesFlow = (StateFlow) object;
                return onChangeViewModelCanSubmit(fieldId);
            }
            case 1 : {
                StateFlow pageNumberFlow = (StateFlow) object;
                return onChangeViewModelTitle(fieldId);
            }
            case 2 : {
                LiveData successfulFiles = (LiveData) object;
                return onChangeViewModelDocList(fieldId);
            }
            case 3 : {
                StateFlow totalFileCountFlow = (StateFlow) object;
                return onChangeViewModelPreviewStatus(fieldId);
            }
            case 4 : {
                StateFlow maxPagesFlow = (StateFlow) object;
                return onChangeViewModelSubtitle(fieldId);
            }
            case 5 : {
                LiveData fileItems = (LiveData) object;
                return onChangeViewModelMessage(fieldId);
            }
            case 6 : {
                LiveData canRetry = (LiveData) object;
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x40L;
                        changed = true;
                    }
                }
                return changed;
            }
            default :
                return false;
        }
    }
    /**
     * Each onChange method follows one rule: fieldId 0 ORs its bit under the lock and returns
     * true. Here it is 0x1, which only the 0x181 group reads, the status text.
     */
    public final boolean onChangeViewModelCanSubmit(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x2; only the 0x182 group depends on it, the image on mboundView7.
     */
    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x4 falls in 0x1ec and 0x1a4 but not 0x1e0, so it re-reads the list and successful files
     * and affects only the submit button.
     */
    public final boolean onChangeViewModelDocList(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x8 lies in 0x1a8 and 0x1ec, so the counter is redrawn with a freshly read file list
     * size.
     */
    public final boolean onChangeViewModelPreviewStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x10 is used only by the 0x190 group, so just mboundView6's text is refreshed.
     */
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Bit 0x20 reaches the counter, submit button and preview container groups, since the file
     * list feeds all three.
     */
    public final boolean onChangeViewModelMessage(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        switch (sourceId) {
            case 1 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    // Writes into the camera state a copy of getState() with its first field set
                    // to 1 and all other fields carried over.
                    viewModel.getCameraState().setValue(viewModel.getState().copy(1, viewModel.getState().getCameraType(), viewModel.getState().isLoading(), viewModel.getState().isTorchAvailable(), viewModel.getState().getMode(), viewModel.getState().getLensFacing()));
                }
                break;
            }
            case 2 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submitFiles();
                }
                break;
            }
            case 3 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                // Skipped while the model reports loading, so repeated taps give one update; the
                // copy sets the first field to 4 and the loading field to true and keeps the rest.
                if (viewModel != null && !viewModel.isLoading()) {
                    viewModel.getCameraState().setValue(viewModel.getState().copy(4, viewModel.getState().getCameraType(), true, viewModel.getState().isTorchAvailable(), viewModel.getState().getMode(), viewModel.getState().getLensFacing()));
                }
                break;
            }
            case 4 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.toggleTorch();
                }
                break;
            }
            case 5 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onRetakeClick();
                }
                break;
            }
            case 6 : {
                CameraMultiDocsViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.submitUploadedFiles();
                }
                break;
            }
            default :
                break;
        }
    }

    @Override
    public final void f() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CameraMultiDocsViewModel viewModel = this.viewModel;
        List successfulFilesValue = null;
        Integer minPagesValue;
        Integer pageNumberValue;
        Integer totalFileCountValue;
        Integer maxPagesValue;
        int fileItemsSize;
        boolean fileItemsEmpty;
        boolean fileItemsNotEmpty;
        MutableLiveData canRetry;
        Boolean canRetryValue;
        boolean canRetryUnboxed;
        boolean cannotRetry;

        // 0x1ff covers bits 0–8; when none are set, no view is touched in this pass.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // Each group mask is 0x180 (full rebind or new view model) plus the bits it depends
            // on; 0x181 adds bit 0.
            if ((dirtyFlags & 0x181L) != 0L) {
                MutableStateFlow minPagesFlow;
                if (viewModel != null) {
                    minPagesFlow = viewModel.getMinPages();
                } else {
                    minPagesFlow = null;
                }
                // Uses local field id 0, the same id that n() handles in its case 0.
                ViewDataBindingKtx.a(this, 0, minPagesFlow);
                if (minPagesFlow != null) {
                    minPagesValue = (Integer) minPagesFlow.getValue();
                } else {
                    minPagesValue = null;
                }
            } else {
                minPagesValue = null;
            }
            if ((dirtyFlags & 0x182L) != 0L) {
                MutableStateFlow pageNumberFlow;
                if (viewModel != null) {
                    pageNumberFlow = viewModel.getPageNumber();
                } else {
                    pageNumberFlow = null;
                }
                ViewDataBindingKtx.a(this, 1, pageNumberFlow);
                if (pageNumberFlow != null) {
                    pageNumberValue = (Integer) pageNumberFlow.getValue();
                } else {
                    pageNumberValue = null;
                }
            } else {
                pageNumberValue = null;
            }
            // 0x1a8 adds bits 3 and 5, so the total is re-read when either the total or the file
            // list changes, the same mask that drives the counter text below.
            if ((dirtyFlags & 0x1a8L) != 0L) {
                MutableStateFlow totalFileCountFlow;
                if (viewModel != null) {
                    totalFileCountFlow = viewModel.getTotalFileCount();
                } else {
                    totalFileCountFlow = null;
                }
                ViewDataBindingKtx.a(this, 3, totalFileCountFlow);
                if (totalFileCountFlow != null) {
                    totalFileCountValue = (Integer) totalFileCountFlow.getValue();
                } else {
                    totalFileCountValue = null;
                }
            } else {
                totalFileCountValue = null;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                MutableStateFlow maxPagesFlow;
                if (viewModel != null) {
                    maxPagesFlow = viewModel.getMaxPages();
                } else {
                    maxPagesFlow = null;
                }
                ViewDataBindingKtx.a(this, 4, maxPagesFlow);
                if (maxPagesFlow != null) {
                    maxPagesValue = (Integer) maxPagesFlow.getValue();
                } else {
                    maxPagesValue = null;
                }
            } else {
                maxPagesValue = null;
            }
            // 0x1ec adds bits 2, 3, 5 and 6: every group needing the list size (counter, submit
            // button, preview container) forces this read.
            if ((dirtyFlags & 0x1ecL) != 0L) {
                MutableLiveData fileItems;
                if (viewModel != null) {
                    fileItems = viewModel.getFileItems();
                } else {
                    fileItems = null;
                }
                v(5, fileItems);
                List fileItemsValue;
                if (fileItems != null) {
                    fileItemsValue = (List) fileItems.getValue();
                } else {
                    fileItemsValue = null;
                }
                if (fileItemsValue != null) {
                    fileItemsSize = fileItemsValue.size();
                } else {
                    // A null list counts as size 0, which is treated as empty.
                    fileItemsSize = 0;
                }
                // 0x1e0 is the preview container mask; only then is emptiness recorded, 0x1000
                // when empty and 0x800 otherwise, e.g. 0 items sets 0x1000 and 3 items sets 0x800.
                long emptyFlags = dirtyFlags & 0x1e0L;
                if (emptyFlags != 0L) {
                    fileItemsEmpty = fileItemsSize == 0;
                    if (fileItemsEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                } else {
                    fileItemsEmpty = false;
                }
                // 0x1a4 is the submit button mask; size above 0 records 0x400, otherwise 0x200.
                long notEmptyFlags = dirtyFlags & 0x1a4L;
                if (notEmptyFlags != 0L) {
                    fileItemsNotEmpty = fileItemsSize > 0;
                    if (fileItemsNotEmpty) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                } else {
                    fileItemsNotEmpty = false;
                }
            } else {
                fileItemsSize = 0;
                fileItemsEmpty = false;
                fileItemsNotEmpty = false;
            }
            // Reads canRetry for a full rebind, a new model or a canRetry change; cannotRetry is
            // its inverse and drives eight views below.
            if ((dirtyFlags & 0x1c0L) != 0L) {
                if (viewModel != null) {
                    canRetry = viewModel.getCanRetry();
                } else {
                    canRetry = null;
                }
                v(6, canRetry);
                if (canRetry != null) {
                    canRetryValue = (Boolean) canRetry.getValue();
                } else {
                    canRetryValue = null;
                }
                canRetryUnboxed = ViewDataBinding.r(canRetryValue);
                cannotRetry = !canRetryUnboxed;
            } else {
                canRetry = null;
                canRetryValue = null;
                canRetryUnboxed = false;
                cannotRetry = false;
            }
        } else {
            minPagesValue = null;
            totalFileCountValue = null;
            pageNumberValue = null;
            maxPagesValue = null;
            canRetry = null;
            canRetryValue = null;
            fileItemsSize = 0;
            fileItemsEmpty = false;
            canRetryUnboxed = false;
            fileItemsNotEmpty = false;
            cannotRetry = false;
        }

        // 0x400 is only set above when the file list is not empty
        boolean allFilesSuccessful;
        // Successful files are read only here. Example: 3 items with 3 successful gives true, with
        // 2 gives false; a null successful list counts as 0, below any non-empty size.
        if ((dirtyFlags & 0x400L) != 0L) {
            MutableLiveData successfulFiles;
            if (viewModel != null) {
                successfulFiles = viewModel.getSuccessfulFiles();
            } else {
                successfulFiles = null;
            }
            v(2, successfulFiles);
            if (successfulFiles != null) {
                successfulFilesValue = (List) successfulFiles.getValue();
            }
            allFilesSuccessful = (successfulFilesValue != null ? successfulFilesValue.size() : 0) >= fileItemsSize;
        } else {
            allFilesSuccessful = false;
        }
        // 0x1000 is only set above when the file list is empty
        if ((dirtyFlags & 0x1000L) != 0L) {
            if (viewModel != null) {
                canRetry = viewModel.getCanRetry();
            }
            v(6, canRetry);
            // When the first read of canRetry was skipped, this falls back to the value cached
            // earlier. ViewDataBinding.r maps null to false.
            canRetryUnboxed = ViewDataBinding.r(canRetry != null ? (Boolean) canRetry.getValue() : canRetryValue);
        }

        long submitFlags = 0x1a4L & dirtyFlags;
        // Enabled only when the list has items and all of them are successful; any other state
        // disables the button.
        boolean submitEnabled = submitFlags != 0L ? (fileItemsNotEmpty ? allFilesSuccessful : false) : false;
        long emptyPreviewFlags = dirtyFlags & 0x1e0L;
        // Visible only for an empty list while retry is allowed: 0 items with canRetry true shows
        // it, 2 items hides it.
        boolean showEmptyPreview = emptyPreviewFlags != 0L ? (fileItemsEmpty ? canRetryUnboxed : false) : false;

        // Listeners are set only on a full rebind, not after u(), because each callback looks up
        // the view model when tapped.
        if ((dirtyFlags & 0x100L) != 0L) {
            this.submitButton.setOnClickListener(this.mCallback6);
            this.mboundView1.setOnClickListener(this.mCallback1);
            this.torchButton.setOnClickListener(this.mCallback4);
            this.mboundView11.setOnClickListener(this.mCallback5);
            this.mboundView8.setOnClickListener(this.mCallback3);
            this.mboundView9.setOnClickListener(this.mCallback2);
        }
        if (submitFlags != 0L) {
            this.submitButton.setEnabled(submitEnabled);
        }
        if (emptyPreviewFlags != 0L) {
            this.previewContainer.setVisibility(showEmptyPreview ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            // loadingGroup and the eight views below are exact opposites: canRetry true shows only
            // loadingGroup, false hides it and shows the rest.
            this.loadingGroup.setVisibility(canRetryUnboxed ? View.VISIBLE : View.GONE);
            this.mboundView11.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.mboundView8.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.mboundView7.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.mboundView6.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.overlayView.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.overlaySecond.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.overlayThird.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
            this.overlayView5.setVisibility(cannotRetry ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x182L) != 0L) {
            // setImageResource takes the page number as a drawable resource id; null or 0 skips
            // the call and leaves the previous image.
            if (pageNumberValue != null && pageNumberValue != 0) this.mboundView7.setImageResource(pageNumberValue);
        }
        if ((dirtyFlags & 0x190L) != 0L) {
            // setText(int) takes the value as a string resource id; null or 0 leaves the old text.
            if (maxPagesValue != null && maxPagesValue != 0) this.mboundView6.setText(maxPagesValue);
        }
        if ((dirtyFlags & 0x1a8L) != 0L) {
            // The list size is current here because 0x1a8 lies inside 0x1ec; the total can be null
            // when the flow or view model is null.
            UploadBindingAdapters.setCountText(this.myCounterText, fileItemsSize, totalFileCountValue);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            // Same resource id rule, fed by the minPages value; null or 0 keeps the old status
            // text.
            if (minPagesValue != null && minPagesValue != 0) this.myStatusText.setText(minPagesValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.minPagesFlow
        flag 1 (0x2L): viewModel.pageNumberFlow
        flag 2 (0x4L): viewModel.successfulFiles
        flag 3 (0x8L): viewModel.totalFileCountFlow
        flag 4 (0x10L): viewModel.maxPagesFlow
        flag 5 (0x20L): viewModel.fileItems
        flag 6 (0x40L): viewModel.canRetry
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): full rebind
        flag 9 (0x200L): file list is empty
        flag 10 (0x400L): file list is not empty
        flag 11 (0x800L): file list is not empty
        flag 12 (0x1000L): file list is empty
    flag mapping end*/
}
