/*
 * Base type for the shimmer list bindings. Its constructor accepts the RecyclerView, shimmer
 * layout and title, but keeps only the RecyclerView as a field.
 */
package app.ralrotix.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    public ShimmerListBinding(Object obj, View view, int i, RecyclerView recyclerView, ShimmerFrameLayout shimmerFrameLayout, AppCompatTextView appCompatTextView) {
        super(obj, view, i);
        this.recyclerView = recyclerView;
    }

}
