/*
 * Builds a Retrofit client for the given base URL and returns the interface T created from it. Its
 * converters read and write every request and response body with Gson, and reified T lets each
 * call site supply the type by inference.
 */
package de.galronia.app.zenvivel

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** The app's Retrofit interface [T] on the backend stand-in at [baseUrl], reading and writing bodies with Gson. */
inline fun <reified T> standInGsonApi(baseUrl: String): T = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(object : Converter.Factory() {
        // Handles every response type and never returns null; use closes the body after Gson reads
        // it against the declared type.
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { body -> body.use { Gson().fromJson<Any>(it.charStream(), type) } }

        // Writes each request value as JSON according to its declared type.
        override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit) =
            Converter<Any, RequestBody> { value -> Gson().toJson(value, type).toRequestBody("application/json".toMediaType()) }
    })
    .build()
    .create(T::class.java)
