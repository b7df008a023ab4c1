/*
 * Top-level helpers covering coroutine scopes and deferreds, stream copying, image checks, view
 * setup and Koin dependency-injection glue. Most helpers stand alone. readStreamBytes builds on
 * copyToStream. Both resolveViewModel overloads end in the one that builds a KoinViewModelFactory
 * and picks the store key. createModule, named and indexKey build Koin modules, qualifiers and
 * lookup keys. The only shared state is the mutable sharedInstance global.
 */
package app.helpers

import android.content.ComponentCallbacks
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import com.syvidex.core.utils.extensions.CommonExt.orZero
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.features.uploaddoc.model.CameraType
import com.syvidex.features.ixrano.domain.model.FileItem
import com.syvidex.shared.analytics.event.base.Event
import com.syvidex.shared.image.module.GlideRequestManager
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import id.zelory.compressor.constraint.Compression
import id.zelory.compressor.constraint.SizeConstraint
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.HashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import okio.SegmentedByteString
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import app.value.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope
import org.koin.ext.getFullName

@JvmField
var sharedInstance: SharedInstance? = null

fun createCoroutineStackFrame(type: String, exception: Exception): StackTraceElement {
    // File and line come from the exception's top frame, so an exception with an empty stack trace
    // throws ArrayIndexOutOfBoundsException here.
    val stackElement = exception.stackTrace[0]
    return StackTraceElement("_COROUTINE.$type", "_", stackElement.fileName, stackElement.lineNumber)
}

fun checkPositiveRange(range: Int) {
    // Zero or negative throws IllegalArgumentException; for example, range 0 reports "[0, 0)".
    require(range > 0) { "Random range is empty: [${0}, ${range})." }
}

/**
 * A null parent means the deferred is not a child of any job, so cancelling the caller leaves it
 * alone.
 */
fun <T> createDeferred(): CompletableDeferred<T> = kotlinx.coroutines.CompletableDeferred<T>(null)

/**
 * An existing Job is kept; a fresh one is added only when it is missing, so the scope can always
 * be cancelled.
 */
fun createScope(context: CoroutineContext): CoroutineScope =
    CoroutineScope(if (context[Job] != null) context else context + Job())

/**
 * Gets the event's fields by serializing it to JSON with Gson and reading that back as a map.
 */
fun Event.toParamsMap(): HashMap<String, Any?> = GsonExt.deserialize<HashMap<String, Any?>>(
        data = GsonExt.serialize(this),
        javaType = TypeToken.get(HashMap::class.java).type,
    )
        .apply {
            // Drops the name keys so only payload fields remain as parameters.
            remove("eventName")
            remove("fbEventName")
        }

fun <T> CompletableDeferred<T>.completeWithResult(result: Result<T>) {
    when (val exception = result.exceptionOrNull()) {
        // A null exception means success, so getOrThrow cannot throw in this branch.
        null -> complete(result.getOrThrow())
        else -> completeExceptionally(exception)
    }
}

fun AppCompatTextView.setCountText(
    from: Int?,
    to: Int?
) {
    // orZero turns missing counts into "0".
    text = context.getString(
        R.string.show_multi_loan_options_count_away,
        from.orZero().toString(),
        to.orZero().toString()
    )
}

/**
 * A context with no Job counts as active.
 */
fun CoroutineScope.isScopeActive() = coroutineContext[Job]?.isActive ?: true

/**
 * Returns only after every child launched in block finishes; a failing child cancels the others
 * and rethrows.
 */
suspend fun <R> runCoroutineScope(block: suspend CoroutineScope.() -> R): R = coroutineScope(block)

fun ProducerScope<*>.cancelWithError(throwable: Throwable) {
    val cancelErrorMessage = CancellationException("Error listening for config updates.")
    // Carrying the throwable as the cause lets the flow's collector see the original error.
    cancelErrorMessage.initCause(throwable)

    // A scope without a Job fails with IllegalStateException.
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cancelErrorMessage)
}

fun startThread(
    name: String? = null,
    priority: Int = -1,
    block: () -> Unit
) {
    val thread = Thread(block)
    // Only positive values are applied, so the default -1 keeps the inherited priority.
    if (priority > 0) {
        thread.priority = priority
    }
    if (name != null) {
        thread.name = name
    }
    thread.start()
}

// Cache entry size in kilobytes; anything that is not a bitmap or a byte array counts as 1.
fun sizeInKb(value: Any?): Int = when (value) {
    is Bitmap -> value.byteCount / 1024
    is ByteArray -> value.size / 1024
    else -> 1
}

/**
 * Adds a size limit on the compressed output; the two 10s go to the library's other SizeConstraint
 * parameters.
 */
fun Compression.addSize(size: Long) {
    constraint(SizeConstraint(size, 10, 10))
}

fun View.setBackgroundForCameraType(cameraType: CameraType?) {
    // A null camera type resolves to false and gives a transparent background.
    val isEnabled = cameraType?.isActionBarBgEnabled.orFalse()
    setBackgroundColor(ContextCompat.getColor(context, if (isEnabled) R.color.app_bar_bg_color else android.R.color.transparent))
}

fun AppCompatImageView.loadFileThumbnail(
    fileItem: FileItem,
) {
    (Glide.with(context) as GlideRequestManager)
        .load(fileItem.uploadBundle.file.path)
        .placeholder(R.drawable.file)
        .error(R.drawable.file)
        .into(this)
}

fun InputStream.copyToStream(out: OutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)
    var bytes = read(buffer)
    var bytesCopied = 0L
    // read returns -1 at end of stream. For example, 20000 bytes through an 8192 buffer reads
    // 8192, 8192, 3616 and then -1, returning 20000.
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}

/**
 * Index of the highest set bit: 10 has 28 leading zeros, giving 3; 0 gives -1.
 */
fun floorLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

/**
 * Non-components fall back to the global Koin, which throws if Koin has not been started.
 */
fun ComponentCallbacks.getKoin(): Koin = when (this) {
    is KoinComponent -> this.getKoin()
    else -> GlobalContext.get()
}

/**
 * Equal hash codes on objects of the same class produce the same id.
 */
fun Any.getScopeId(): String = this::class.getFullName() + "@" + hashCode()

fun Any.getScopeName(): TypeQualifier = TypeQualifier(this::class)

// Decodes only the bounds; a file that is not an image leaves them at -1.
fun isImageFile(file: File?): Boolean {
    var isImage = false
    // A null or missing file returns false without decoding.
    if (file != null && file.exists()) {
        val options = BitmapFactory.Options()
        // Reads only the header, so no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)
        if (options.outWidth != -1 && options.outHeight != -1) {
            isImage = true
        }
    }
    return isImage
}

fun indexKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    // A null type qualifier leaves the middle field empty, giving "class::" followed by the scope
    // qualifier's string form.
    val typeValue = typeQualifier?.value ?: ""
    return clazz.getFullName() + ":" + typeValue + ":" + scopeQualifier
}

fun <T> arrayIterator(array: Array<T>): Iterator<T> = array.iterator()

fun createModule(moduleDeclaration: Module.() -> Unit): Module {
    val module = Module(false)
    // The declaration runs at once, so its definitions are registered before the module is
    // returned.
    moduleDeclaration(module)
    return module
}

fun named(name: String): StringQualifier = StringQualifier(name)

// Intentionally does nothing with the definition.
fun BeanDefinition<*>.acceptDefinition() {
}

fun InputStream.readStreamBytes(): ByteArray {
    // The starting capacity is 8192 or available(), whichever is larger; available() is only an
    // estimate, so the buffer grows as needed.
    val buffer = ByteArrayOutputStream(maxOf(8192, available()))
    copyToStream(buffer, 8192)
    return buffer.toByteArray()
}

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String?,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    parameters: (() -> ParametersHolder)?
): T {
    val modelClass: Class<T> = vmClass.java
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    val className = modelClass.canonicalName
    // Without an explicit key, a qualifier yields "<qualifier>_<canonical class name>".
    val vmKey = key ?: qualifier?.let { it.value + (className?.let { name -> "_$name" } ?: "") }
    return if (vmKey != null) provider[vmKey, modelClass] else provider[modelClass]
}

fun <T : ViewModel> resolveViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    parameters: (() -> ParametersHolder)?
): T = resolveViewModel(vmClass, viewModelStore, null, extras, qualifier, scope, parameters)

// Binary search in the segment directory for the segment that holds the given byte position.
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun SegmentedByteString.segmentIndex(pos: Int): Int {
    val directory = directory
    // The directory's leading entries are cumulative segment end offsets, so the search looks for
    // the first end above pos. With sizes 3 and 5 (ends 3, 8), pos 4 searches 5, leaves left at 1,
    // and returns segment 1.
    val value = pos + 1
    var left = 0
    var right = segments.size - 1
    while (left <= right) {
        val mid = (left + right) ushr 1
        val midValue = directory[mid]
        when {
            midValue < value -> left = mid + 1
            midValue > value -> right = mid - 1
            else -> return mid
        }
    }
    val index = -left - 1
    // A miss gives a negative index whose inverse is left, the first segment ending past pos.
    return if (index < 0) index.inv() else index
}
