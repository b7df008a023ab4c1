/*
 * Holds the views of a document list sheet for subclasses to bind: a submit button, a back button,
 * two RecyclerViews, title and subtitle text, plus a slot for the preview view model.
 */
package app.ixrano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syvidex.features.ixrano.presentation.viewmodel.ImagesFilesPreviewViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class MultiDocsListBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton mSubmitButton;

    @NonNull
    public final AppCompatImageView mBackButton;

    @NonNull
    public final RecyclerView mDocumentList;

    @NonNull
    public final RecyclerView mSelectedList;

    @NonNull
    public final AppCompatTextView mTitleText;

    @NonNull
    public final AppCompatTextView mSubtitleText;

    /**
     * This class never assigns it; setting and reading it is left to subclasses.
     */
    public ImagesFilesPreviewViewModel mViewModel;

    /**
     * Parameters map to fields by name with an m prefix, e.g. documentList to mDocumentList;
     * _localFieldCount tells ViewDataBinding how many observable local fields the subclass tracks.
     */
    public MultiDocsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MaterialButton submitButton,
        AppCompatImageView backButton,
        NestedScrollView bottomSheet,
        RecyclerView documentList,
        RecyclerView selectedList,
        AppCompatTextView titleText,
        AppCompatTextView listTitle,
        AppCompatTextView subtitleText,
        View sheetDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mSubmitButton = submitButton;
        this.mBackButton = backButton;
        this.mDocumentList = documentList;
        this.mSelectedList = selectedList;
        this.mTitleText = titleText;
        this.mSubtitleText = subtitleText;
    }

}
