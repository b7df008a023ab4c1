/*
 * Retrofit request-body converter that serializes a value to JSON with the supplied Gson
 * TypeAdapter. The value goes through a Gson JsonWriter into an in-memory okio Buffer as UTF-8,
 * and those bytes become a RequestBody with a fixed JSON media type.
 */
package net.synovel

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.io.OutputStreamWriter
import java.nio.charset.StandardCharsets
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

class GsonRequestConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()

        // 把对象写入 OkIO 的输出流
        val writer = OutputStreamWriter(buffer.outputStream(), StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the writer chain, so bytes still held by OutputStreamWriter reach the
        // buffer before it is read.
        jsonWriter.close()

        // 用 Buffer 中的全部字节构建 JSON 请求体
        return buffer.readByteString().toRequestBody(MEDIA_TYPE)
    }

    companion object {
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()
    }
}
