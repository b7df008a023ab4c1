package bibit.contacts.adapter

import android.view.LayoutInflater
import androidx.paging.D1_2
import androidx.recyclerview.widget.RecyclerView
import app.ralrotix.databinding.ItemBarengBinding
import bibit.contacts.model.ContactItem
import com.syvidex.features.ralrotix.ui.viewholder.InviteViewHolder

class ContactInviteAdapter(
    private val layoutInflater: LayoutInflater,
    private val onSelectItem: (ContactItem) -> Boolean,
) : D1_2<ContactItem, InviteViewHolder>(ContactDiffCallback()) {

    /**
     * Every holder receives the same selection callback.
     */
    override fun e(parent: RecyclerView, viewType: Int): InviteViewHolder {
        return InviteViewHolder(ItemBarengBinding.inflate(layoutInflater, parent), onSelectItem)
    }

    override fun d(holderInvite: InviteViewHolder, position: Int) {
        holderInvite.bind(e.getItem(position))
    }
}
