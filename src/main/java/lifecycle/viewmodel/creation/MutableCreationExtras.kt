/*
 * A writable extras map, seeded from another extras object, filled with set and read with get.
 */
package lifecycle.viewmodel.creation

public class MutableCreationExtras(
    initialExtras: ViewModelCreationExtras = EmptyCreationExtras,
) : ViewModelCreationExtras() {

    init {
        // Copies every entry of initialExtras into this instance at construction.
        map.putAll(initialExtras.map)
    }

    override operator fun <T> get(key: CreationExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map[key] as T?
    }

    public operator fun <T> set(key: CreationExtrasKey<T>, value: T?) {
        map[key] = value
    }
}
