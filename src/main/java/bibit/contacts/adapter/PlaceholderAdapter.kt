/*
 * Paging adapter that shows a fixed set of empty rows built from ItemBarengSimpleBinding and binds
 * no data to them.
 */
package bibit.contacts.adapter

import android.view.LayoutInflater
import androidx.paging.PagingDataAdapter
import android.view.ViewGroup
import app.ralrotix.databinding.ItemBarengSimpleBinding
import com.syvidex.features.ralrotix.ui.viewholder.BindingViewHolder

class PlaceholderAdapter(
    private val layoutInflater: LayoutInflater,
) : PagingDataAdapter<Void, BindingViewHolder>(EmptyDiffCallback()) {

    companion object {
        const val DEFAULT_COUNT = 10
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return BindingViewHolder(ItemBarengSimpleBinding.inflate(layoutInflater, parent))
    }

    override fun onBindViewHolder(holderInvite: BindingViewHolder, position: Int) {
        // do nothing
    }

    /**
     * Overrides the paged count, so exactly DEFAULT_COUNT rows show no matter what data is
     * submitted.
     */
    override fun getItemCount(): Int = DEFAULT_COUNT
}
