/*
 * Supplies coroutine debug hooks: two no-op probes, boxing helpers, and a builder that turns a
 * suspended continuation into a stack frame. getDebugStackTraceElement reads the class's debug
 * metadata annotation, finds the current line from the continuation's label field, and prefixes
 * the class name with a module name when one can be found. The reflective module lookups are
 * resolved once and stored in ModuleInfoCache, with a sentinel stored instead when they fail.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.coroutines.debug

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

fun onCoroutineResumed(frame: Continuation<*>) {
    // No-op probe.
}

fun onCoroutineCreated(frame: Continuation<*>) {
    // No-op probe.
}

fun boxBoolean(boolean: Boolean): Boolean? = boolean

/**
 * Calls the Integer constructor, so each call yields a new object rather than a cached one;
 * boxFloat and boxLong do the same.
 */
fun boxInt(int: Int): java.lang.Integer = java.lang.Integer(int)

fun boxFloat(float: Float): java.lang.Float = java.lang.Float(float)

fun boxLong(long: Long): java.lang.Long = java.lang.Long(long)

fun boxByte(byte: Byte): Byte? = byte

fun getDebugStackTraceElement(impl: BaseContinuationImpl): StackTraceElement? {
    val debugMetadata = impl.javaClass.getAnnotation(CoroutineDebugMetadata::class.java) ?: return null
    // No debug information on the stack trace was found.

    val version = debugMetadata.version
    if (version > 1) {
        // Kotlin standard library version is behind.
        error("Debug metadata version mismatch. Expected: 1, got $version. Please update the Kotlin standard library.")
    }

    // The stored label minus one indexes lineNumbers, so a label of 3 reads lineNumbers[2]; a
    // value that is not an Int gives -1, as does any reflection failure.
    val label = try {
        val field = impl.javaClass.getDeclaredField("label")
        field.isAccessible = true
        (field.get(impl) as? Int ?: 0) - 1
    } catch (e: Exception) {
        -1
    }

    val lineNumber = if (label >= 0) debugMetadata.lineNumbers[label] else -1


    val moduleMethods = ModuleInfoCache.cachedModuleMethods
    val unresolvedMethods = ModuleInfoCache.unresolvedModuleMethods
    // The first call resolves the three Java 9 module methods and caches them; if that fails the
    // sentinel is cached instead, and the identity check below then skips the module lookup on
    // every later call.
    val moduleInfo: Any? = (if (moduleMethods == null) {
        try {
            val classGetModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val moduleClass = impl.javaClass.classLoader.loadClass("java.lang.Module")
            val descriptorMethod = moduleClass.getDeclaredMethod("getDescriptor")
            val descriptorClass =
                impl.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
            val nameMethod = descriptorClass.getDeclaredMethod("name")
            val methods = ModuleMethods(classGetModuleMethod, descriptorMethod, nameMethod)
            ModuleInfoCache.cachedModuleMethods = methods
            methods
        } catch (e: Exception) {
            // No Module support couldn't find Java 9 class or methods.
            ModuleInfoCache.cachedModuleMethods = unresolvedMethods
            unresolvedMethods
        }
    } else {
        moduleMethods
    }).let { methods ->
        if (methods === unresolvedMethods) null
        else {
            val module = methods.getModuleMethod?.invoke(impl.javaClass)
                ?: return@let null
            val moduleDescriptor = methods.getDescriptorMethod?.invoke(module)
                ?: return@let null
            methods.nameMethod?.invoke(moduleDescriptor) as? String
        }
    }

    val declaringMethodName = if (moduleInfo != null) "$moduleInfo/${debugMetadata.className}"
    else debugMetadata.className
    return StackTraceElement(declaringMethodName, debugMetadata.methodName, debugMetadata.sourceFile, lineNumber)
}
