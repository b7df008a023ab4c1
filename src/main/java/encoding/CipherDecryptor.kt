/*
 * Decodes Base64 input and reads the resulting bytes as UTF-8 text.
 */
package encoding

import android.util.Base64

class CipherDecryptor : KeyMapper {
    override fun decode(input: String): String {
        return Base64.decode(input, Base64.DEFAULT).toString(Charsets.UTF_8)
    }
}
