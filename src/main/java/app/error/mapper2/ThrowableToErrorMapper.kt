package app.error.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.error.mapper.HttpAuthenticationExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpBadRequestExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpConflictExceptionToErrorMapper
import de.galronia.app.data.error.mapper.HttpNotFoundExceptionToErrorMapper
import de.galronia.app.data.error.mapper.RenreZoHttpExceptionToErrorMapper
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import de.galronia.app.domain.error.Error
import logging.Logger2
import java.net.UnknownHostException
import java.sql.SQLException
import retrofit2.HttpException

/**
 * Thanks to this mapper, throwables can be mapped into errors which
 * represent the app's error logic.
 *
 * That means, retrofit's [HttpException] is mapped into this app's [Error] hierarchy.
 *
 * @see HttpException and this app's [Error] hierarchy.
 */
class ThrowableToErrorMapper (
    private val databaseThrowableToErrorMapper: SqlExceptionErrorMapper,
    private val httpBadRequestExceptionToErrorMapper: HttpBadRequestExceptionToErrorMapper,
    private val httpAuthenticationExceptionToErrorMapper: HttpAuthenticationExceptionToErrorMapper,
    private val httpNotFoundExceptionToErrorMapper: HttpNotFoundExceptionToErrorMapper,
    private val httpConflictExceptionToErrorMapper: HttpConflictExceptionToErrorMapper,
    private val renreZoHttpExceptionToErrorMapper: RenreZoHttpExceptionToErrorMapper,
    defaultDispatcher: DefaultDispatcher
): BaseMapper<Throwable, Error>(defaultDispatcher) {
    /**
     * A Throwable that already is an Error is returned unchanged, and both SQL exception types go
     * to SqlExceptionErrorMapper, which accepts only those.
     */
    override suspend fun mapItem(throwable: Throwable): Error {
        // Every throwable is logged at debug level before mapping, including ones that already are
        // an Error.
        Logger2.log(throwable)
        // Branches are tried top to bottom, so RenreZoHttpException reaches its own mapper
        // before the generic HttpException branch.
        return when(throwable) {
            is UnknownHostException -> Error.Connection
            is RenreZoHttpException -> renreZoHttpExceptionToErrorMapper.map(throwable)
            is HttpException -> {
                val code = throwable.code()
                val message = throwable.message()
                // 400, 401, 403, 404 and 409 go to dedicated mappers, 500 to 599 become
                // Error.Http.Server, and any other code becomes Error.Unknown.
                when (code) {
                    400 -> httpBadRequestExceptionToErrorMapper.map(throwable)
                    401, 403 -> httpAuthenticationExceptionToErrorMapper.map(throwable)
                    404 -> httpNotFoundExceptionToErrorMapper.map(throwable)
                    409 -> httpConflictExceptionToErrorMapper.map(throwable)
                    in ServerErrorRange -> Error.Http.Server(message = message)
                    else -> Error.Unknown(message = message, cause = throwable)
                }
            }
            is Error -> throwable
            is SQLException, is android.database.SQLException
                -> databaseThrowableToErrorMapper.map(throwable)
            else -> Error.Unknown(message = throwable.message, cause = throwable)
        }
    }

    /**
     * For example, 599 counts as a server error, while 600 falls through to Error.Unknown.
     */
    companion object {
        /**
         * HTTP status codes which are mapped to a server error (500 up to, not including, 600).
         */
        val ServerErrorRange = 500 until 600
    }
}
