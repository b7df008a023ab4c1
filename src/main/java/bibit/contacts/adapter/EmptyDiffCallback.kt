package bibit.contacts.adapter

import androidx.recyclerview.widget.F_2

class EmptyDiffCallback : F_2<Void>() {
    /**
     * Items never count as the same, so every update replaces all rows.
     */
    override fun a(oldItem: Void, newItem: Void): Boolean = false

    override fun b(oldItem: Void, newItem: Void): Boolean = false
}
