package app.ralrotix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import p1.a_2;
import p1.b_2;

/**
 * Row binding for a simpler layout; the checkbox and text views are checked to exist but only the
 * root is kept.
 */
public final class ItemBarengSimpleBinding implements a_2 {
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
    public final View b() {
        return rootView;
    }

    public static ItemBarengSimpleBinding inflate(@NonNull LayoutInflater inflater,
            RecyclerView parent) {
        View root = inflater.inflate(2131558596, parent, false);
        // i tracks the id of the current lookup so the error names the missing view.
        int i = 2131361944;
        // a missing view leaves the block with its id in i
        missingId: {
            // Lookups run in order and stop at the first missing view.
            CheckBox checkBox = (CheckBox) b_2.a(root, 2131361944);
            if (checkBox == null) {
                break missingId;
            }

            i = 2131362629;
            AppCompatTextView firstText = (AppCompatTextView) b_2.a(root, 2131362629);
            if (firstText == null) {
                break missingId;
            }

            i = 2131362635;
            AppCompatTextView fourthText = (AppCompatTextView) b_2.a(root, 2131362635);
            if (fourthText == null) {
                break missingId;
            }

            i = 2131362636;
            AppCompatTextView fifthText = (AppCompatTextView) b_2.a(root, 2131362636);
            if (fifthText == null) {
                break missingId;
            }

            // The root has to be a ConstraintLayout, or this cast throws.
            return new ItemBarengSimpleBinding((ConstraintLayout) root, checkBox, firstText
                    , fourthText, fifthText);
        }
        // Only reached after a break, with i set to the missing id.
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
