/*
 * Binds paged ContactItem rows to InviteViewHolder views. ContactDiffCallback diffs the pages, and
 * onSelectItem is passed into each holder to handle selection.
 */
package bibit.contacts.adapter

import android.view.LayoutInflater
import androidx.paging.PagingDataAdapter
import android.view.ViewGroup
import app.ralrotix.databinding.ItemBarengBinding
import com.syvidex.features.ralrotix.model.ContactItem
import com.syvidex.features.ralrotix.ui.viewholder.InviteViewHolder

class ContactInviteAdapter(
    private val layoutInflater: LayoutInflater,
    private val onSelectItem: (ContactItem) -> Boolean,
) : PagingDataAdapter<ContactItem, InviteViewHolder>(ContactDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteViewHolder {
        return InviteViewHolder(ItemBarengBinding.inflate(layoutInflater, parent), onSelectItem)
    }

    override fun onBindViewHolder(holderInvite: InviteViewHolder, position: Int) {
        // getItem can return null for a placeholder position that has not loaded yet, so bind can
        // receive a null item.
        holderInvite.bind(getItem(position))
    }
}
