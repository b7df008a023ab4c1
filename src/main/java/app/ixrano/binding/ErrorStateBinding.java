/*
 * Binds an error panel to its view model. Four observable values (header text, title state,
 * description state and icon) fill the submit button label, the message text, the title text and
 * the image. Two click callbacks send close and submit actions to the view model and log them
 * through its analytics helper. n() raises bits 1, 2, 4 and 8, u() raises 32 for a new model and
 * k() raises 64 for a full rebind; f() takes and clears these bits under the lock before updating
 * only the matched views.
 */
package app.ixrano.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LiveData;

import app.registration.analytics.CloseActionEvent;
import app.registration.analytics.SubmitErrorActionEvent;

import callback.ClickListener;
import callback.ClickHandler;

import com.syvidex.core.utils.Event;
import com.syvidex.features.ixrano.presentation.viewmodel.MultiDocsErrorStateViewModel;
import com.syvidex.features.ixrano.ui.error.ErrorMultiDocsBottomSheetArgs;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.StateFlow;

public final class ErrorStateBinding extends ErrorStateBaseBinding implements ClickHandler {

    public long mDirtyFlags = -1L;

    public final ClickListener mCallback1;

    public final ClickListener mCallback2;

    public ErrorStateBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is given; all six slots hold bound views, slot 0 being the root layout.
        this(bindingComponent, root, ViewDataBinding.m(root, 6, null, null));
    }

    private ErrorStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields match cases 0–3 in n(); slots 5, 2, 1, 4 and 3 become the submit, image,
        // close, title and message views.
        super(bindingComponent, root, 4
                , (MaterialButton) bindings[5]
                , (AppCompatImageView) bindings[2]
                , (AppCompatImageButton) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.submitButton.setTag((Object) null);
        this.imageView.setTag((Object) null);
        this.closeButton.setTag((Object) null);
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.messageText.setTag((Object) null);
        this.t(root);
        // Created before k() so the first full rebind can attach them: 1 to the close button, 2 to
        // the submit button.
        this.mCallback1 = new ClickListener(this, 1);
        this.mCallback2 = new ClickListener(this, 2);
        this.k();
    }

    @Override
    public final void k() {
        synchronized (this) {
            // 64 is part of every mask f() tests, so the next pass reads all four values and
            // attaches the listeners.
            this.mDirtyFlags = 64;
        }

        this.q();
    }

    @Override
    public final boolean j() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean u(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            ErrorMultiDocsBottomSheetArgs errorArgs = (ErrorMultiDocsBottomSheetArgs) variable;
        } else if (4 == variableId) {
            this.mViewModel = (MultiDocsErrorStateViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            this.d(4);
            this.q();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean n(Object localFieldObject, int localFieldId, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeViewModelTitle(fieldId);
            }
            case 1: {
                return this.onChangeViewModelMessage(fieldId);
            }
            case 2: {
                return this.onChangeViewModelSubtitle(fieldId);
            }
            case 3: {
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 8L;
                    }

                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    public final boolean onChangeViewModelTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeViewModelMessage(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void f() {
        String viewModelTitleGetValue = null;
        Integer viewModelIconStateGetValue = null;
        String viewModelMessageGetValue = null;
        StateFlow viewModelTitle = null;
        String viewModelSubtitleGetValue = null;
        LiveData viewModelMessage = null;
        StateFlow viewModelIconState = null;
        LiveData viewModelSubtitle = null;
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        MultiDocsErrorStateViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 111L) != 0) {
            if ((dirtyFlags & 97L) != 0) {
                if (viewModel != null) {
                    // The header text, local field 0, becomes the submit button label.
                    viewModelTitle = viewModel.getHeaderText();
                }

                ViewDataBindingKtx.a(this, 0, viewModelTitle);
                if (viewModelTitle != null) {
                    viewModelTitleGetValue = (String) viewModelTitle.getValue();
                }
            }

            if ((dirtyFlags & 98L) != 0) {
                if (viewModel != null) {
                    viewModelMessage = viewModel.getTitleState();
                }

                // The title state, local field 1, ends up in messageText.
                this.v(1, viewModelMessage);
                if (viewModelMessage != null) {
                    viewModelMessageGetValue = (String) viewModelMessage.getValue();
                }
            }

            if ((dirtyFlags & 100L) != 0) {
                if (viewModel != null) {
                    // The description state, local field 2, ends up in titleText.
                    viewModelSubtitle = viewModel.getDescriptionState();
                }

                this.v(2, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    viewModelSubtitleGetValue = (String) viewModelSubtitle.getValue();
                }
            }

            if ((dirtyFlags & 104L) != 0) {
                if (viewModel != null) {
                    // The icon state, local field 3, holds a drawable resource id.
                    viewModelIconState = viewModel.getIconState();
                }

                ViewDataBindingKtx.a(this, 3, viewModelIconState);
                if (viewModelIconState != null) {
                    viewModelIconStateGetValue = (Integer) viewModelIconState.getValue();
                }
            }
        }

        // Listeners are set only on a full rebind; the callbacks look up mViewModel when tapped.
        if ((dirtyFlags & 64L) != 0) {
            this.submitButton.setOnClickListener(this.mCallback2);
            this.closeButton.setOnClickListener(this.mCallback1);
        }

        if ((dirtyFlags & 97L) != 0) {
            // A null value, for example from a null view model, goes to setText unchanged.
            this.submitButton.setText(viewModelTitleGetValue);
        }

        if ((dirtyFlags & 104L) != 0) {
            // A null icon skips the call, so the previous image stays.
            if (viewModelIconStateGetValue != null) this.imageView.setImageResource(viewModelIconStateGetValue);
        }

        if ((dirtyFlags & 100L) != 0) {
            this.titleText.setText(viewModelSubtitleGetValue);
        }

        if ((dirtyFlags & 98L) != 0) {
            this.messageText.setText(viewModelMessageGetValue);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId) {
        MultiDocsErrorStateViewModel viewModel;
        switch (sourceId) {
            case 1:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    // Dismissal is signalled first, then a close event naming the origin screen
                    // from the args is logged.
                    viewModel.getDismissEvents().setValue(new Event<>(Unit.INSTANCE));
                    String originScreenView = viewModel.getArgs().getOriginScreenView();
                    CloseActionEvent closeEvent = new CloseActionEvent(originScreenView);
                    viewModel.getAnalyticsHelper().logActionEvent(closeEvent);
                }
                break;
            case 2:
                viewModel = this.mViewModel;
                if (viewModel != null) {
                    MutableSharedFlow actionEvents = viewModel.getActionEvents();
                    ErrorMultiDocsBottomSheetArgs errorArgs = viewModel.getArgs();
                    // Emits the args' submit state through safeEmit, then logs the error with the
                    // doc type; a null error message is sent as an empty string so the event
                    // always carries text.
                    viewModel.safeEmit(actionEvents, errorArgs.getSubmitState());
                    String errorMessage = (String) viewModel.getErrorMessage().getValue();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }

                    SubmitErrorActionEvent submitEvent = new SubmitErrorActionEvent(errorArgs.getDocType(), errorMessage);
                    viewModel.getAnalyticsHelper().logActionEvent(submitEvent);
                }
                break;
            default:
                break;
        }

    }
}
