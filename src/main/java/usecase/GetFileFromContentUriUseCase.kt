package usecase

import android.net.Uri
import java.io.File
import kotlinx.coroutines.CoroutineScope

/** Copies a picked content URI into a private file: null when it can't be read. */
typealias GetFileFromContentUriUseCase = suspend CoroutineScope.(Uri) -> File?
