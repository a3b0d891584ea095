/*
 * Turns a RenreZo confirmation HTTP exception into a domain Error by looking only at its HTTP
 * status code.
 */
package app.error.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.renrezo.model.RenreZoHttpException
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RenreZoError

class RenreZoConfirmationErrorMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<RenreZoHttpException.Confirmation, Error>(defaultDispatcher) {

    /**
     * Only 400 and 404 get specific RenreZo errors; any other code, for example 500, becomes
     * Error.Unknown with the exception's HTTP message.
     */
    override suspend fun mapItem(exception: RenreZoHttpException.Confirmation) = when (exception.code()) {
        400 -> RenreZoError.IncorrectInformationSent
        404 -> RenreZoError.Confirmation.NoRenreZoWithGivenId
        else -> Error.Unknown(message = exception.message())
    }
}
