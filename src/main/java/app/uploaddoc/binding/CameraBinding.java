/*
 * Abstract data-binding holder for a camera screen built around a CameraX PreviewView. It exposes
 * a controls group, six image views, the preview, a spacer, three texts and three overlay views.
 * It also holds the camera view model a concrete binding reads.
 */
package app.uploaddoc.binding;

import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class CameraBinding extends ViewDataBinding {
    /**
     * Starts null; nothing in this class assigns it.
     */
    public com.syvidex.features.uploaddoc.presentation.camera.CameraViewModel viewModel;
    public final Group controlsGroup;
    public final AppCompatImageView flashButton;
    public final AppCompatImageView galleryButton;
    public final AppCompatImageView switchCameraButton;
    public final AppCompatImageView captureButton;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView settingsButton;
    public final PreviewView previewView;
    public final Space spacer;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView counterText;
    public final View topOverlay;
    public final View bottomOverlay;
    public final View shutterOverlay;

    /**
     * Argument order fixes the mapping. The six image views become flash, gallery, switch-camera,
     * capture, close and settings in that order, and the three texts become title, subtitle and
     * counter. Of the seven trailing views, only view2, view3 and view8 are kept, as the top,
     * bottom and shutter overlays. The Barrier and view4 to view7 are not stored.
     */
    public CameraBinding(Object obj, View view, int i, Barrier barrier, Group group, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, AppCompatImageView appCompatImageView4, AppCompatImageView appCompatImageView5, AppCompatImageView appCompatImageView6, PreviewView previewView, Space space, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        super(obj, view, i);
        this.controlsGroup = group;
        this.flashButton = appCompatImageView;
        this.galleryButton = appCompatImageView2;
        this.switchCameraButton = appCompatImageView3;
        this.captureButton = appCompatImageView4;
        this.closeButton = appCompatImageView5;
        this.settingsButton = appCompatImageView6;
        this.previewView = previewView;
        this.spacer = space;
        this.titleText = appCompatTextView;
        this.subtitleText = appCompatTextView2;
        this.counterText = appCompatTextView3;
        this.topOverlay = view2;
        this.bottomOverlay = view3;
        this.shutterOverlay = view8;
    }
}
