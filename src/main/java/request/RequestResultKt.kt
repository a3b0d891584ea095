package request

import android.util.Log
import com.urbanairship.UALog
import com.urbanairship.http.RequestException
import com.urbanairship.http.a_2
import com.urbanairship.http.b_2
import com.urbanairship.json.JsonException

/**
 * Logs the failure, with a level chosen from the exception or, without one, from the status.
 */
fun RequestResult<*>.logFailure(message: () -> String) {
    // An exception sets the level even when a status is present. Only without one does a 4xx
    // status log as an error.
    exception?.let {
        when (it) {
            is JsonException -> UALog.log(Log.ERROR, it, message)
            is RequestException -> UALog.log(Log.DEBUG, it, message)
            else -> UALog.log(Log.WARN, it, message)
        }
    } ?: run {
        if (isClientError) {
            UALog.log(Log.ERROR, null, message)
        } else {
            UALog.log(Log.DEBUG, null, message)
        }
    }
}

fun a_2.toRequestBuilder(): b_2 {
    return b_2(this)
}
