package di.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlin.reflect.p_2
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

/**
 * Koin supplies the fragment where it can resolve the class; if it yields nothing, the default
 * FragmentFactory creates it, so unregistered fragments still work.
 */
class KoinFragmentFactory(private val scope: Scope? = null) : FragmentFactory(), KoinComponent {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        // Load fragment class
        val fragmentClass = Class.forName(className).kotlin

        // Resolve the fragment from the given scope, or from the root scope of the global Koin
        val fragment: Fragment? = if (scope != null) {
            scope.c(null, fragmentClass, null)
        } else {
            // Without a scope, the fragment is resolved from the root scope of the global Koin
            // instance.
            p_2.g().scopeRegistry.rootScope.c(null, fragmentClass, null)
        }

        // If Koin DI produce a fragment, return it as is
        if (fragment != null) return fragment

        // Fallback to the default Fragment Factory
        return super.instantiate(classLoader, className)
    }
}
