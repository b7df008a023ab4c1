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

/**
 * Base binding for the list of selected documents. The constructor drops the bottom sheet, the
 * list title and the divider, so only the six views declared above can be reached through this
 * class.
 */
public abstract class MultiDocsListBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final RecyclerView documentList;

    @NonNull
    public final RecyclerView selectedList;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Not assigned in this class. It stays null until a subclass or a variable setter provides it.
     */
    public ImagesFilesPreviewViewModel mViewModel;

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
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.documentList = documentList;
        this.selectedList = selectedList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
