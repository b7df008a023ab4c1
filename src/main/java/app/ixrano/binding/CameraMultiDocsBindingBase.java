package app.ixrano.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.syvidex.features.ixrano.presentation.viewmodel.CameraMultiDocsViewModel;

/**
 * Base of the multi-document camera screen's binding (fragment_camera_multi_docs): the views the
 * fragment and {@link CameraMultiDocsBinding} use, in the order its constructor passes them.
 */
public abstract class CameraMultiDocsBindingBase extends ViewDataBinding {
    public final MaterialButton submitButton;
    public final FrameLayout previewContainer;
    public final Group loadingGroup;
    public final AppCompatImageView mboundView7;
    public final AppCompatImageView torchButton;
    public final AppCompatImageView mboundView11;
    public final AppCompatImageView mboundView9;
    public final AppCompatImageView mboundView1;
    public final AppCompatImageView mboundView8;
    public final PreviewView previewView;
    public final RecyclerView documentList;
    public final AppCompatTextView myCounterText;
    public final AppCompatTextView myStatusText;
    public final View overlayView;
    public final View overlaySecond;
    public final View overlayThird;
    public final View overlayView5;
    public CameraMultiDocsViewModel viewModel;

    protected CameraMultiDocsBindingBase(Object bindingComponent, View root, int localFieldCount,
            MaterialButton submitButton, FrameLayout previewContainer, View emptyView, Group loadingGroup,
            AppCompatImageView mboundView7, AppCompatImageView torchButton, AppCompatImageView mboundView11,
            AppCompatImageView mboundView9, AppCompatImageView mboundView1, AppCompatImageView mboundView8,
            PreviewView previewView, RecyclerView documentList, View emptyText,
            AppCompatTextView myCounterText, AppCompatTextView myStatusText, View frameBottom,
            View overlayView, View overlaySecond, View overlayThird, View overlayView5, View frameTop) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.previewContainer = previewContainer;
        this.loadingGroup = loadingGroup;
        this.mboundView7 = mboundView7;
        this.torchButton = torchButton;
        this.mboundView11 = mboundView11;
        this.mboundView9 = mboundView9;
        this.mboundView1 = mboundView1;
        this.mboundView8 = mboundView8;
        this.previewView = previewView;
        this.documentList = documentList;
        this.myCounterText = myCounterText;
        this.myStatusText = myStatusText;
        this.overlayView = overlayView;
        this.overlaySecond = overlaySecond;
        this.overlayThird = overlayThird;
        this.overlayView5 = overlayView5;
    }
}
