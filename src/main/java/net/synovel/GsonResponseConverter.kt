/*
 * Retrofit response-body converter that parses the body with the supplied Gson TypeAdapter. It
 * decodes the body's character stream, reads one JSON value, fails if anything remains, and closes
 * the body on every path.
 */
package net.synovel

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter

class GsonResponseConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        // 拿到字符流，按 Content-Type 中的 charset 解码（默认 UTF-8）
        val reader = value.charStream()
        val jsonReader = gson.newJsonReader(reader)
        try {
            val result = adapter.read(jsonReader)
            // JSON 完整性检查
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            // 确保关闭资源
            value.close()
        }
    }
}
