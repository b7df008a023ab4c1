package bibit.contacts.adapter

import android.view.LayoutInflater
import androidx.paging.D1_2
import androidx.recyclerview.widget.RecyclerView
import app.ralrotix.databinding.ItemBarengSimpleBinding
import com.syvidex.features.ralrotix.ui.viewholder.BindingViewHolder

class PlaceholderAdapter(
    private val layoutInflater: LayoutInflater,
) : D1_2<Void, BindingViewHolder>(EmptyDiffCallback()) {

    companion object {
        const val DEFAULT_COUNT = 10
    }

    override fun e(parent: RecyclerView, viewType: Int): BindingViewHolder {
        return BindingViewHolder(ItemBarengSimpleBinding.inflate(layoutInflater, parent))
    }

    override fun d(holderInvite: BindingViewHolder, position: Int) {
        // do nothing
    }

    /**
     * The count is fixed at DEFAULT_COUNT whatever data is submitted, so ten blank rows always
     * show.
     */
    override fun a(): Int = DEFAULT_COUNT
}
