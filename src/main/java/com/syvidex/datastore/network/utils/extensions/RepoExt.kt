/*
 * Turns a Retrofit call that returns BaseResponse into a Flow of Resource values. networkHandling
 * emits Resource.success() with no arguments, runs the call, and then sends either toResult's
 * output for a successful HTTP status or mapFailureResponse's output otherwise. Any exception from
 * these steps, including the IOExceptions thrown by toResult, is caught and emitted as an error
 * Resource carrying only a message.
 */
package com.syvidex.datastore.network.utils.extensions

import android.accounts.NetworkErrorException
import app.network.Resource
import com.syvidex.core.utils.DispatchersUtils
import com.syvidex.core.utils.extensions.GsonExt
import com.syvidex.datastore.network.model.BaseResponse
import com.syvidex.datastore.network.model.ErrorResponse
import com.google.gson.JsonObject
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import retrofit2.Response
import timber.log.Timber

private suspend fun mapFailureResponse(response: Response<*>): Resource<Nothing> {
    // The error body is read on the IO dispatcher because string() blocks; when there is no error
    // body, null is handed to deserialize.
    val errorString = response.errorBody()?.let { errorBody ->
        withContext(DispatchersUtils.IO) { errorBody.string() }
    }

    val errorResponse = with(GsonExt) { errorString.deserialize(ErrorResponse::class.java) }
    return Resource.error(errorResponse.copy(response.code()))
}

private fun <T, R> toResult(
    response: Response<BaseResponse<T>>,
    onProcessResponse: (BaseResponse<T>) -> R?
): Resource<R> {
    val body = response.body() ?: throw IOException("Maaf, terjadi kesalahan pada server")
    val processed = onProcessResponse(body)

    // The branches depend on both values: an empty error with a non-null result succeeds, an empty
    // but non-null error with a null result goes to the error branch, and a null error with a null
    // result throws.
    return if (body.error.isNullOrEmpty() && processed != null) {
        Timber.d("Success Response : $processed")
        Resource(
            status = Resource.Status.SUCCESS,
            data = processed,
            message = body.message
        )
    } else if (body.error != null) {
        Timber.e("Error Response : $response")
        Resource.error(
            ErrorResponse(
                code = response.code(),
                data = body.data as? JsonObject,
                message = body.message.orEmpty().take(100),
                error = body.error,
                errors = body.errors,
                type = body.type
            )
        )
    } else {
        throw IOException("Maaf, terjadi kesalahan pada server")
    }
}

fun <T, R> networkHandling(
    apiCall: suspend () -> Response<BaseResponse<T>>,
    onProcessResponse: (BaseResponse<T>) -> R?
): Flow<Resource<R>> {
    return channelFlow {
        // This first emission always precedes the network call.
        send(Resource.success())
        val response = apiCall.invoke()
        send(if (response.isSuccessful) toResult(response, onProcessResponse) else mapFailureResponse(response))
    }.catch { e ->
        val msg = when (e) {
            is java.net.UnknownHostException, is NetworkErrorException -> "Tidak ada koneksi internet"
            else -> {
                Timber.d(e)
                "Maaf, terjadi kesalahan pada server"
            }
        }

        // No HTTP code is set here, because the failure may have happened before any response
        // existed.
        emit(
            Resource.error(
                ErrorResponse(
                    message = msg
                )
            )
        )
    }
}
