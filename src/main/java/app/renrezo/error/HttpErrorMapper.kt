/*
 * Maps a failure to a typed RenreZoHttpException. Only a retrofit HttpException whose status code
 * the subclass accepts is wrapped. Any other throwable, and any unaccepted code, is rethrown
 * unchanged. A 409 is rethrown by ConfirmationErrorMapper but becomes a Registration error in
 * RegistrationErrorMapper.
 */
package app.renrezo.error

import com.ixbefen.domain.mapper.BaseMapper
import retrofit2.Response
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import retrofit2.HttpException
import kotlinx.coroutines.CoroutineDispatcher

sealed class HttpErrorMapper<E : RenreZoHttpException>(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<Throwable, E>(defaultDispatcher) {
    override suspend fun mapItem(item: Throwable): E = when (item) {
        is HttpException -> {
            if (isHandledCode(item.code())) mapResponse(item.response() as Response<*>)
            else throw item
        }

        else -> throw item
    }

    /**
     * Decides which status codes mapResponse may wrap; returning false sends the original
     * exception back up.
     */
    abstract fun isHandledCode(code: Int): Boolean

    abstract fun mapResponse(response: Response<*>): E

    class ConfirmationErrorMapper(defaultDispatcher: CoroutineDispatcher) :
        HttpErrorMapper<RenreZoHttpException>(defaultDispatcher) {

        /**
         * Accepts 400 and 404 only.
         */
        override fun isHandledCode(code: Int): Boolean = code == 400 || code == 404

        override fun mapResponse(response: Response<*>): RenreZoHttpException.Confirmation =
            RenreZoHttpException.Confirmation(response)
    }

    class RegistrationErrorMapper(defaultDispatcher: CoroutineDispatcher) :
        HttpErrorMapper<RenreZoHttpException>(defaultDispatcher) {

        /**
         * Accepts 400, 409 and 429 only.
         */
        override fun isHandledCode(code: Int): Boolean =
            code == 400 || code == 409 || code == 429

        override fun mapResponse(response: Response<*>): RenreZoHttpException.Registration =
            RenreZoHttpException.Registration(response)
    }
}
