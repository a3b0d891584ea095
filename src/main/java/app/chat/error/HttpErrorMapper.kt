/*
 * Classifies a Retrofit HttpException by its status code into one of the domain's HTTP error
 * kinds, falling back to Error.Unknown with the response message.
 */
package app.chat.error

import app.mapper3.DefaultDispatcher
import com.ixbefen.chat.corelib.domain.common.error.Error
import com.ixbefen.domain.mapper.BaseMapper
import java.net.HttpURLConnection
import retrofit2.HttpException

class HttpErrorMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<HttpException, Error>(defaultDispatcher) {

    override suspend fun mapItem(e: HttpException): Error {
        return when (e.code()) {
            HttpURLConnection.HTTP_NOT_FOUND -> Error.Http.ResourceNotFound
            HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> Error.Http.Authentication
            in serverErrorRange -> Error.Http.Server
            else -> Error.Unknown(e.message(), e)
        }
    }

    companion object {

        /**
         * Inclusive on both ends, so 500 through 600 map to Error.Http.Server; for example 503
         * becomes Server while 418 falls to Unknown.
         */
        private val serverErrorRange = 500..600
    }
}
