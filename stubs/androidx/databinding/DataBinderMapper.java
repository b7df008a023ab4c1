// Stand-in for androidx.databinding's runtime (databinding-runtime is not served).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** One module's table from layout ids to binding classes. */
public abstract class DataBinderMapper {
    /** getDataBinder for one root view; null when the layout is not this mapper's. */
    public abstract ViewDataBinding b(View view, int layoutId);

    /** getDataBinder for a merge layout's roots. */
    public abstract ViewDataBinding c(View[] views, int layoutId);

    /** The layout id for a root tag such as "layout/name_0", 0 when unknown. */
    public abstract int getLayoutId(String tag);

    /** The mappers of the modules that this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
