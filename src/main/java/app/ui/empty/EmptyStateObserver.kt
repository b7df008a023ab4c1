/*
 * Shows either the RecyclerView or the empty view, never both: the empty view is visible only when
 * the adapter has zero items. The state is set at construction and after full changes, inserts and
 * removals. With no adapter attached, visibility stays as it was.
 */
package app.ui.empty

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import androidx.core.view.isVisible

class EmptyStateObserver(
	private val recyclerView: RecyclerView,
	private val emptyView: View
) : RecyclerView.AdapterDataObserver() {

	/**
	 * Construction only sets the starting state; this class never registers itself with the
	 * adapter.
	 */
	init {
		recyclerView.adapter?.let { adapter ->
			val isEmpty = adapter.itemCount == 0
			emptyView.isVisible = isEmpty
			recyclerView.isVisible = !isEmpty
		}
	}

	/**
	 * Full data changes and item-range insertions or removals update the empty view's
	 * visibility.
	 */
	override fun onChanged() {
		recyclerView.adapter?.let { adapter ->
			val isEmpty = adapter.itemCount == 0
			emptyView.isVisible = isEmpty
			recyclerView.isVisible = !isEmpty
		}
	}

	/**
	 * Changed or moved ranges keep the item count, so only inserts and removals are rechecked.
	 */
	override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

	override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()

}
