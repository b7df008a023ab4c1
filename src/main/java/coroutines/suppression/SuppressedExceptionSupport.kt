/*
 * Looks up Throwable's addSuppressed and getSuppressed methods once, at object initialisation, for
 * reflective calls; each field stays null when no public method matches.
 */
package coroutines.suppression

import java.lang.reflect.Method
import java.util.Arrays

/**
 * Holds Throwable's suppression methods, looked up by reflection.
 */
internal object SuppressedExceptionSupport {

  @JvmField
  val addSuppressedMethod: Method?
  val getSuppressedMethod: Method?

  init {
    val throwable = Throwable::class.java
    val methods = throwable.methods.asList()

    addSuppressedMethod = methods.findCallable("addSuppressed", Throwable::class.java)

    getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
  }

  private fun List<Method>.findCallable(
    name: String,
    vararg parameterTypes: Class<*>
  ): Method? {
    for (method in this) {
      // Requires the exact parameter list; Arrays.equals compares the reflected parameter classes
      // one by one with the vararg array.
      if (method.name == name && Arrays.equals(method.parameterTypes, parameterTypes)) {
        return method
      }
    }
    return null
  }
}
