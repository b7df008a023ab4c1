/*
 * Answers permission results for a file chooser: launchCapture starts a camera intent that writes
 * to a fresh temp file, and resetCallback cancels the chooser's pending callback. Both read their
 * collaborators from the delegate through providers, and a null provider or a null result makes
 * the call do nothing. When the temp file cannot be created, launchCapture falls back to
 * resetCallback so the pending request is still answered.
 */
package com.syvidex.bibitid.ui.delegate.filepicker;

import android.content.Intent;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.syvidex.core.permission.PermissionCallbacks;
import com.syvidex.features.filepicker.activityresult.FilePathResultHandler;
import com.syvidex.features.filepicker.presentation.viewmodel.FileChooserViewModel;
import com.syvidex.route.base.ActivityResultHelper;
import com.syvidex.route.base.NavActivity;

import java.io.File;
import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Permission callbacks that either launch the camera capture or cancel the pending
 * file chooser callback.
 */
public final class FilePickerActions implements PermissionCallbacks {
    public final FilePickerDelegateImp delegate;

    public FilePickerActions(FilePickerDelegateImp delegate) {
        this.delegate = delegate;
    }

    @Override
    public void launchCapture() {
        // Lazy keeps one Intent instance, so the output extra set below is on the same object that
        // is later launched.
        Lazy captureIntent = LazyKt.lazy(CaptureIntent.INSTANCE);
        Function0 activityProvider = delegate.getNavActivity();
        if (activityProvider != null) {
            NavActivity activity = (NavActivity) activityProvider.invoke();
            if (activity != null) {
                File file = null;
                try {
                    // An IOException cancels the pending chooser request instead of launching the
                    // camera.
                    file = delegate.createTempImageFile();
                } catch (IOException e) {
                    // The capture is not launched without an output file
                    resetCallback();
                    return;
                }
                // A null file launches the intent without an output location and leaves the stored
                // photo path unchanged.
                if (file != null) {
                    ((Intent) captureIntent.getValue())
                            .putExtra("output", FileProvider.getUriForFile(activity, delegate.getAuthority(), file));
                    // Stored so the result handler built below receives the path the camera writes
                    // to.
                    delegate.setCurrentPhotoPath(file.getAbsolutePath());
                }
                Function0 viewModelProvider = delegate.getFileChooserViewModel();
                if (viewModelProvider != null) {
                    FileChooserViewModel viewModel = (FileChooserViewModel) viewModelProvider.invoke();
                    if (viewModel != null) {
                        ActivityResultHelper resultHelper = activity.getNavHost();
                        if (resultHelper != null) {
                            resultHelper.launch((Intent) captureIntent.getValue(),
                                    new FilePathResultHandler(viewModel, delegate.getFileChooserState(), delegate.getCurrentPhotoPath()));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void resetCallback() {
        Function0 viewModelProvider = delegate.getFileChooserViewModel();
        if (viewModelProvider != null) {
            FileChooserViewModel viewModel = (FileChooserViewModel) viewModelProvider.invoke();
            if (viewModel != null) {
                ValueCallback filePathCallback = viewModel.getFilePathCallback();
                if (filePathCallback != null) {
                    // A null value tells the waiting chooser that no file was chosen; clearing the
                    // field afterwards keeps the same callback from being answered twice.
                    filePathCallback.onReceiveValue(null);
                }
                viewModel.setFilePathCallback(null);
            }
        }
    }
}
