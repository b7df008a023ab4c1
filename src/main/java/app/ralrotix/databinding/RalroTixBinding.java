/*
 * Base type for the search screen bindings. It holds the view references that callers and
 * subclasses use, plus the view model field that subclasses fill in and read. The constructor
 * accepts every view slot a subclass passes but keeps eleven as fields. The spacers, the plain
 * titles, one image view and the two bare Views are accepted and not stored.
 */
package app.ralrotix.databinding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.syvidex.features.ralrotix.presentation.viewmodel.InviteViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class RalroTixBinding extends ViewDataBinding {

    public final CardView cardContainer;

    public final AppCompatImageView closeIcon;

    public final Group contentGroup;

    /**
     * A ViewStubProxy wraps a ViewStub, so the empty state view exists only once the stub has been
     * inflated.
     */
    public final ViewStubProxy emptyStateContainer;

    public final ViewStubProxy errorStateContainer;

    public final TextView hintText;

    public final AppCompatTextView hintTitle;

    public final RecyclerView historyRecyclerView;

    public final AppCompatImageView imgClearIcon;

    public final AppCompatEditText searchEditText;

    public final MaterialButton submitButton;

    /**
     * Not final: the subclasses' u() sets it, and their f(), click callback and text watcher read
     * it. It can be null until u() runs.
     */
    public InviteViewModel mViewModel;

    /**
     * The int i goes straight to ViewDataBinding. appCompatImageView becomes the close icon and
     * appCompatImageView3 the clear icon, while appCompatImageView2 is not kept.
     */
    public RalroTixBinding(Object obj, View view, int i, MaterialButton materialButton, CardView cardView, AppCompatEditText appCompatEditText, Group group, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, RecyclerView recyclerView, Space space, Space space2, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, TextView textView, AppCompatTextView appCompatTextView3, View view2, View view3, ViewStubProxy viewStubProxy, ViewStubProxy viewStubProxy2) {
        super(obj, view, i);

        this.submitButton = materialButton;
        this.cardContainer = cardView;
        this.searchEditText = appCompatEditText;
        this.contentGroup = group;
        this.closeIcon = appCompatImageView;
        this.imgClearIcon = appCompatImageView3;
        this.historyRecyclerView = recyclerView;
        this.hintTitle = appCompatTextView2;
        this.hintText = textView;
        this.emptyStateContainer = viewStubProxy;
        this.errorStateContainer = viewStubProxy2;
    }

}
