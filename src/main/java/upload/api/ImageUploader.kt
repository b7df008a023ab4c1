/*
 * Sends a body with PUT to a full URL given on each call; @Url replaces the base URL.
 */
package upload.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface ImageUploader {
  @PUT
  suspend fun uploadFile(
      @Url preSignedUrl: String,
      @Body image: RequestBody
  ): Response<Unit>
}
