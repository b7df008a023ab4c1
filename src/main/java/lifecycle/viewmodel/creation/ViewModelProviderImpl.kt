/*
 * Returns the ViewModel stored under a key when it has the requested class; otherwise it builds
 * one through the factory, stores it under that key and returns it. Before creation, the key is
 * added to a mutable copy of the extras under ViewModelKey.key.
 */
package lifecycle.viewmodel.creation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import lifecycle.viewmodel.ViewModelKey
import kotlin.reflect.KClass

public class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: ViewModelCreationExtras,
) {
    public constructor(
        owner: ViewModelStoreOwner,
        factory: ViewModelProvider.Factory,
        extras: ViewModelCreationExtras,
    ) : this(owner.viewModelStore, factory, extras)

    public fun <T : ViewModel> getViewModel(key: String, modelClass: KClass<T>): T {
        val viewModel = store[key]
        // A missing model, or one of another class, falls through, and a new model then takes its
        // place under the same key.
        if (modelClass.isInstance(viewModel)) {
            // Only a reused model triggers onRequery; a freshly created one does not.
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
        val mutableExtras = MutableCreationExtras(extras)
        mutableExtras[ViewModelKey.key] = key
        // Fall back to the older create methods when the factory does not implement the newer ones.
        val newViewModel = try {
            factory.create(modelClass, mutableExtras)
        } catch (e: AbstractMethodError) {
            try {
                factory.create(modelClass.java, mutableExtras)
            } catch (e: AbstractMethodError) {
                // This last fallback passes no extras, so the key added above never reaches such a
                // factory.
                factory.create(modelClass.java)
            }
        }
        // Replaces anything already stored under the key, including a model of another class.
        store.put(key, newViewModel)
        @Suppress("UNCHECKED_CAST")
        return newViewModel as T
    }
}
