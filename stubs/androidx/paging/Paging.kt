// Stand-in for androidx.paging 3 (paging-common/paging-runtime are not served): only what the invite list calls.
// A submitted PagingData is read page by page from its source until the source has no next key.
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.shareIn

class PagingConfig(val pageSize: Int, val initialLoadSize: Int = pageSize * 3)

class PagingState<Key : Any, Value : Any>(val config: PagingConfig)

abstract class PagingSource<Key : Any, Value : Any> {
    sealed class LoadParams<Key : Any>(val key: Key?, val loadSize: Int) {
        class Refresh<Key : Any>(key: Key?, loadSize: Int) : LoadParams<Key>(key, loadSize)
        class Append<Key : Any>(key: Key, loadSize: Int) : LoadParams<Key>(key, loadSize)
    }

    sealed class LoadResult<Key : Any, Value : Any> {
        data class Page<Key : Any, Value : Any>(val data: List<Value>, val prevKey: Key?, val nextKey: Key?) : LoadResult<Key, Value>()
        data class Error<Key : Any, Value : Any>(val throwable: Throwable) : LoadResult<Key, Value>()
    }

    private val onInvalidated = CompletableDeferred<Unit>()
    val invalid: Boolean get() = onInvalidated.isCompleted

    fun invalidate() {
        onInvalidated.complete(Unit)
    }

    internal suspend fun awaitInvalidated() = onInvalidated.await()

    abstract suspend fun load(params: LoadParams<Key>): LoadResult<Key, Value>
    abstract fun getRefreshKey(state: PagingState<Key, Value>): Key?
}

/** One generation of the list: the source it is read from (none for [empty]). */
class PagingData<T : Any> internal constructor(internal val read: (suspend () -> List<T>)?) {
    companion object {
        fun <T : Any> empty() = PagingData<T>(null)
    }
}

class Pager<Key : Any, Value : Any>(
    val config: PagingConfig,
    val initialKey: Key? = null,
    val pagingSourceFactory: () -> PagingSource<Key, Value>,
) {
    /** A new PagingData for each source; an invalidated source is replaced by a fresh one. */
    val flow: Flow<PagingData<Value>> = channelFlow {
        var first = true
        while (true) {
            // A later generation is built on a later turn, as the real PageFetcher builds it asynchronously.
            if (!first) delay(1)
            val source = pagingSourceFactory()
            val start = source.getRefreshKey(PagingState(config)) ?: initialKey.takeIf { first }
            first = false
            send(PagingData { readAll(source, start) })
            source.awaitInvalidated()
        }
    }

    private suspend fun readAll(source: PagingSource<Key, Value>, start: Key?): List<Value> {
        val items = ArrayList<Value>()
        var params: PagingSource.LoadParams<Key> = PagingSource.LoadParams.Refresh(start, config.initialLoadSize)
        while (!source.invalid) {
            when (val result = source.load(params)) {
                is PagingSource.LoadResult.Error -> throw result.throwable
                is PagingSource.LoadResult.Page -> {
                    items.addAll(result.data)
                    params = PagingSource.LoadParams.Append(result.nextKey ?: return items, config.pageSize)
                }
            }
        }
        return items
    }
}

fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> = shareIn(scope, SharingStarted.Lazily, 1)

sealed class LoadState(val endOfPaginationReached: Boolean) {
    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached)
    object Loading : LoadState(false)
    class Error(val error: Throwable) : LoadState(false)
}

class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState)

class CombinedLoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState, val source: LoadStates)

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private val listeners = ArrayList<(CombinedLoadStates) -> Unit>()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
    }

    /** Reads the whole list of [pagingData], then shows it (changes found with the diff callback). */
    suspend fun submitData(pagingData: PagingData<T>) {
        tell(LoadState.Loading)
        val new = try {
            pagingData.read?.invoke() ?: emptyList()
        } catch (e: Exception) {
            return tell(LoadState.Error(e))
        }
        val old = items
        items = new
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], new[n])
            override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], new[n])
        }).dispatchUpdatesTo(this)
        tell(LoadState.NotLoading(true))
    }

    private fun tell(state: LoadState) {
        val states = LoadStates(state, LoadState.NotLoading(true), if (state is LoadState.NotLoading) state else LoadState.NotLoading(false))
        listeners.forEach { it(CombinedLoadStates(states.refresh, states.prepend, states.append, states)) }
    }

    protected fun getItem(position: Int): T? = items.getOrNull(position)

    override fun getItemCount() = items.size
}
