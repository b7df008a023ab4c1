package streakbinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvidex.features.streak.R;
import com.syvidex.features.streak.presentation.ShareStreakViewModel;

import streakstate.Dismiss;
import streakstate.Download;
import streakstate.ShareFacebook;
import streakstate.ShareInstagram;
import streakstate.ShareOther;
import streakstate.ShareStreakState;
import streakstate.ShareWhatsapp;

/** The buttons' onClick (layout expressions) set the view model's next state. */
public class FragmentShareStreakBindingImpl extends ShareStreakBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.captureView, 1);
        sViewsWithIds.put(R.id.firstIcon, 2);
        sViewsWithIds.put(R.id.bibitIdText, 3);
        sViewsWithIds.put(R.id.secondIcon, 4);
        sViewsWithIds.put(R.id.facebookButton, 5);
        sViewsWithIds.put(R.id.instagramButton, 6);
        sViewsWithIds.put(R.id.whatsappButton, 7);
        sViewsWithIds.put(R.id.otherButton, 8);
        sViewsWithIds.put(R.id.saveButton, 9);
        sViewsWithIds.put(R.id.closeButton, 10);
        sViewsWithIds.put(R.id.snackbarAnchor, 11);
    }

    private ShareStreakViewModel viewModel;

    public FragmentShareStreakBindingImpl(Object component, View root) {
        this(component, root, m(root, 12, null, sViewsWithIds));
    }

    private FragmentShareStreakBindingImpl(Object component, View root, Object[] bindings) {
        super(component, root, 0, (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[3],
                (ImageView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7],
                (TextView) bindings[8], (TextView) bindings[9], (ImageView) bindings[10], (View) bindings[11]);
        root.setTag(null);
        onClick(facebookButton, ShareFacebook.INSTANCE);
        onClick(instagramButton, ShareInstagram.INSTANCE);
        onClick(whatsappButton, ShareWhatsapp.INSTANCE);
        onClick(otherButton, ShareOther.INSTANCE);
        onClick(saveButton, Download.INSTANCE);
        onClick(closeButton, Dismiss.INSTANCE);
    }

    private void onClick(View view, ShareStreakState state) {
        view.setOnClickListener(v -> {
            if (viewModel != null) viewModel.emitState(state);
        });
    }

    @Override public void f() {}
    @Override public boolean j() { return false; }
    @Override public void k() {}
    @Override public boolean n(Object observable, int localFieldId, int fieldId) { return false; }
    @Override public boolean u(int variableId, Object value) {
        if (variableId != 4) return false;
        viewModel = (ShareStreakViewModel) value;
        return true;
    }
}
