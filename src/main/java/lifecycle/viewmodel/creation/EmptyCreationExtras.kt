/*
 * An extras object that holds nothing: every lookup returns null.
 */
package lifecycle.viewmodel.creation

public object EmptyCreationExtras : ViewModelCreationExtras() {
    override fun <T> get(key: CreationExtrasKey<T>): T? = null
}
