/*
 * Process-wide cache of module lookup methods; unresolvedModuleMethods is the sentinel that marks
 * a failed lookup.
 */
package app.coroutines.debug

internal class ModuleInfoCache {
    private constructor()

    companion object {
        val instance = ModuleInfoCache()
        var cachedModuleMethods: ModuleMethods? = null
        val unresolvedModuleMethods = ModuleMethods(null, null, null)
    }
}
