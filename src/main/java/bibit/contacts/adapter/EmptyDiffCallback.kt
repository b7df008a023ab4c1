/*
 * Diff callback for Void items that reports every pair as different in both identity and content.
 */
package bibit.contacts.adapter

import androidx.recyclerview.widget.DiffUtil

class EmptyDiffCallback : DiffUtil.ItemCallback<Void>() {
    override fun areContentsTheSame(oldItem: Void, newItem: Void): Boolean = false

    override fun areItemsTheSame(oldItem: Void, newItem: Void): Boolean = false
}
