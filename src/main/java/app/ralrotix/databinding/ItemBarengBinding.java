/*
 * View binding for a list item layout: inflate() inflates the layout resource, looks up each
 * required child by id in a fixed order, and returns a binding that keeps the root, the check box,
 * five text views and the divider as fields. The first child that cannot be found stops the
 * lookups and turns into a NullPointerException naming that view's resource. Nothing here sets
 * data on the views.
 */
package app.ralrotix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBarengBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final AppCompatTextView firstText;
    @NonNull
    public final AppCompatTextView fifthText;
    @NonNull
    public final AppCompatTextView fourthText;
    /**
     * Typed as plain View, so whatever view sits at that id is accepted.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView secondText;
    @NonNull
    public final AppCompatTextView thirdText;

    private ItemBarengBinding(@NonNull ConstraintLayout rootView
        , @NonNull CheckBox checkBox
        , @NonNull FrameLayout checkBoxLayout
        , @NonNull AppCompatTextView firstText
        , @NonNull AppCompatTextView secondText
        , @NonNull AppCompatTextView thirdText
        , @NonNull AppCompatTextView fourthText
        , @NonNull AppCompatTextView fifthText
        , @NonNull View divider
    ) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * With attachToRoot false, parent only supplies layout params and may be null; the caller
     * attaches the returned root itself.
     */
    public static ItemBarengBinding inflate(@NonNull LayoutInflater inflater, android.view.ViewGroup parent) {
        View root = inflater.inflate(2131558515, parent, false);
        // Preset to the first lookup's id, so a missing check box is reported without any
        // reassignment.
        int i = 2131361944;
        // a missing view leaves the block with its id in i
        missingId: {
            // Order matters for the message: if firstText and divider are both absent, the break
            // at firstText leaves i at its id and divider is never looked up.
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, 2131361944);
            if (checkBox == null) {
                break missingId;
            }

            i = 2131362234;
            FrameLayout checkBoxLayout = (FrameLayout) ViewBindings.findChildViewById(root, 2131362234);
            if (checkBoxLayout == null) {
                break missingId;
            }

            i = 2131362629;
            // Each cast assumes the view at that id has the expected type; a different type throws
            // ClassCastException rather than reaching the missing-view path.
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362629);
            if (firstText == null) {
                break missingId;
            }

            i = 2131362630;
            AppCompatTextView secondText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362630);
            if (secondText == null) {
                break missingId;
            }

            i = 2131362631;
            AppCompatTextView thirdText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362631);
            if (thirdText == null) {
                break missingId;
            }

            i = 2131362635;
            AppCompatTextView fourthText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362635);
            if (fourthText == null) {
                break missingId;
            }

            i = 2131362636;
            AppCompatTextView fifthText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362636);
            if (fifthText == null) {
                break missingId;
            }

            i = 2131362657;
            View divider = ViewBindings.findChildViewById(root, 2131362657);
            if (divider == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a ConstraintLayout; any other root
            // throws ClassCastException instead.
            return new ItemBarengBinding((ConstraintLayout) root, checkBox, checkBoxLayout, firstText, secondText
                    , thirdText, fourthText, fifthText, divider);
        }
        // getResourceName turns i into the full package:type/entry name for the message and throws
        // Resources.NotFoundException for an unknown id.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
