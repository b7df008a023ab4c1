/*
 * Keeps a private app directory as a file cache for web view assets, named by the text after the
 * last slash of each URL. cacheAsset copies a stream into that directory, loadCachedAsset finds a
 * file by the same derived name, and clearCachedAssets deletes the directory, all on the IO
 * dispatcher. The directory is resolved lazily once and recreated on write if it was removed.
 */
package com.syvidex.features.cyritra.data.local.datasource

import android.content.Context
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.CommonExt.orFalse
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.withContext
import timber.log.Timber

class WebViewAssetsLocalDataSource(private val context: Context) {

    fun getCachedFileDir(): File? {
        return cachedFileDir.value
    }

    private val cachedFileDir = lazy {
        context.getDir(CACHE_DIR, Context.MODE_PRIVATE)
    }

    suspend fun cacheAsset(url: String, stream: InputStream) = withContext(DispatchersUtils.IO) {
        stream.use { inputStream ->
            var file: File? = null
            try {
                val fileName = fileNameFromUrl(url) ?: return@withContext
                // The cached File outlives clearCachedAssets, which deletes the directory, so it
                // is recreated here before writing.
                if(getCachedFileDir()?.exists() == false){
                    getCachedFileDir()?.mkdir()
                }
                file = File(getCachedFileDir(), fileName)
                FileOutputStream(file).use { outputStream ->
                    val buffer = ByteArray(DataConstant.DEFAULT_BUFFER_1024 / DataConstant.DEFAULT_BUFFER_10)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    outputStream.flush()
                }
            }catch (e: Exception){
                // Removes a partly written file so that loadCachedAsset cannot later return a
                // truncated asset.
                file?.delete()
                Timber.e(Exception("[CacheWebView] cacheAsset failed ${e.message} -> $url"))
            }
        }
    }


    suspend fun loadCachedAsset(url: String): File? = withContext(DispatchersUtils.IO) {
        try {
            val fileName = fileNameFromUrl(url) ?: return@withContext null
            getCachedFileDir()?.listFiles()?.find { file -> file.name == fileName }
        }catch (e: Exception){
            null
        }
    }


    suspend fun clearCachedAssets(): Boolean = withContext(DispatchersUtils.IO) {
        getCachedFileDir()?.deleteRecursively().orFalse()
    }

    internal fun fileNameFromUrl(url: String): String? {
        return runCatching {
            url.substring(url.lastIndexOf('/') + 1)
        }.getOrNull()
    }

    companion object {
        private const val CACHE_DIR = "bwva"
    }
}
