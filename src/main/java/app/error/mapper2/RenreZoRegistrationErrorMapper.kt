/*
 * Turns a RenreZo registration HTTP exception into a domain Error, chosen by its HTTP status code.
 */
package app.error.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RenreZoError

class RenreZoRegistrationErrorMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<RenreZoHttpException.Registration, Error>(defaultDispatcher) {

    /**
     * A 400 gives the same IncorrectInformationSent error as the confirmation mapper, while 409
     * and 429 give registration-specific errors; any other code, for example 500, becomes
     * Error.Unknown with the exception's message.
     */
    override suspend fun mapItem(exception: RenreZoHttpException.Registration) = when (exception.code()) {
        400 -> RenreZoError.IncorrectInformationSent
        409 -> RenreZoError.Registration.StockIsAvailable
        429 -> RenreZoError.Registration.TooManyRenreZoRegistrations
        else -> Error.Unknown(message = exception.message())
    }
}
