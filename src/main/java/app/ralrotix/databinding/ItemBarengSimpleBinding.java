/*
 * View binding for a list item variant: inflate() inflates the layout without attaching it,
 * requires a check box and three text views to be present, and keeps only the root layout as a
 * field. A missing child ends the lookups and throws a NullPointerException naming it.
 */
package app.ralrotix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemBarengSimpleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    private ItemBarengSimpleBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox
        , @NonNull AppCompatTextView firstText
        , @NonNull AppCompatTextView fourthText
        , @NonNull AppCompatTextView fifthText
    ) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemBarengSimpleBinding inflate(@NonNull LayoutInflater inflater,
            android.view.ViewGroup parent) {
        View root = inflater.inflate(2131558596, parent, false);
        // Starts at the check box id, the first lookup, so its absence needs no reassignment
        // before the break.
        int i = 2131361944;
        // a missing view leaves the block with its id in i
        missingId: {
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(root, 2131361944);
            if (checkBox == null) {
                break missingId;
            }

            // Only firstText, fourthText and fifthText are looked up; a layout without a second or
            // third text still inflates.
            i = 2131362629;
            AppCompatTextView firstText = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362629);
            if (firstText == null) {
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

            // Casting root requires a ConstraintLayout at the top of the layout, else
            // ClassCastException.
            return new ItemBarengSimpleBinding((ConstraintLayout) root, checkBox, firstText
                    , fourthText, fifthText);
        }
        // The id is resolved to its resource name only on this failure path.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
