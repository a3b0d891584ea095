/*
 * Turns failures into one AppError value that carries an error code, a localized message and
 * optionally an HTTP status or the causing throwable. fromErrorBody reads an HTTP error body and
 * parses its JSON with Gson, while fromThrowable maps a caught exception to a fixed error code.
 * Both then look up the user-facing text through ShopLocalization by error code and log the result
 * with Timber.
 */
package de.galronia.app.model

import androidx.annotation.Keep
import com.google.gson.JsonSyntaxException
import okhttp3.ResponseBody
import timber.log.Timber
import java.io.IOException
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, which Gson needs to match the
 * SerializedName keys to fields; localizedMessage and responseCode are var so the factories can
 * fill them after parsing.
 */
@Keep
data class AppError(
    @SerializedName("message") val message: String?=null,
    @SerializedName("errorcode") val errorcode: String? =null,
    @SerializedName("allowedValues") val allowedValues: List<String?>?=null,
    @SerializedName("causedBy") val causedBy: String?=null,
    @SerializedName("invalidFields") val invalidFields: List<String?>?=null,
    @SerializedName("maxValue") val maxValue: String?=null,
    @SerializedName("messageValues") val messageValues: List<MessageValue>?=null,
    @SerializedName("missingFields") val missingFields: List<String?>?=null,
    @SerializedName("severity") val severity: String?=null,
    @SerializedName("validityDate") val validityDate: String?=null,
    @SerializedName("throwable") val throwable: Throwable?=null,
    @SerializedName("localizedMessage")  var localizedMessage: String?=null,
    @SerializedName("step") val step: String?=null,
    @SerializedName("responseCode")  var responseCode: Int?=null
) {
    companion object {
        private const val UNKNOWN_ERROR_CODE = "UNKNOWN_ERROR"

        // Parses the error body; an empty AppError is returned when parsing fails
        private fun toAppError(errorBodyString: String): AppError {
            val parser = Gson()
            return runCatching {
                parser.fromJson(
                    errorBodyString,
                    AppError::class.java
                )
            }.getOrDefault(AppError())
        }

        @Throws(IOException::class)
        fun fromErrorBody(responseBody: ResponseBody?, responseCode: Int?): AppError {
            var appError: AppError?
            val jsonString = responseBody?.string()
            // responseBody.string() consumes the body; a null or blank body yields an AppError
            // holding only the status code.
            appError = if (jsonString.isNullOrBlank()) {
                AppError(responseCode = responseCode)
            } else {
              toAppError(jsonString)

            }
            // Overwrites any responseCode taken from the JSON; when errorcode is absent, the
            // message for UNKNOWN_ERROR is used instead.
            appError.responseCode = responseCode
            appError.localizedMessage =
                ShopLocalization.getLocalizedMessage(appError.errorcode ?:UNKNOWN_ERROR_CODE )
            Timber.e(appError.throwable, "App error: " + appError.localizedMessage)
            return appError
        }

        /**
         * Null and IOException become NO_INTERNET, JsonSyntaxException becomes CLIENT_ERROR and
         * anything else SERVICE_ERROR; responseCode stays null.
         */
        fun fromThrowable(e: Throwable?): AppError {
            val result = when (e) {
                is IOException, null -> AppError(errorcode = "NO_INTERNET",throwable = e)
                is JsonSyntaxException -> AppError(errorcode = "CLIENT_ERROR",throwable = e)
                else -> AppError(errorcode = "SERVICE_ERROR", throwable = e)
            }
            // Every branch above sets errorcode, so the localized message is always filled here.
            result.errorcode?.let { errorCode ->
                result.localizedMessage =
                    ShopLocalization.getLocalizedMessage(errorCode)
            }

            Timber.e(e, result.errorcode ?: "Unknown Error")
            return result
        }
    }

}
