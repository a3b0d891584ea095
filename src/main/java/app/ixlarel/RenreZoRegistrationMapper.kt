/*
 * Maps a registration failure, together with the email entered, to an email form error state.
 * Three RenreZoError subtypes and connection errors get specific states, and any other throwable
 * becomes Unknown. Any other RenreZoError subtype throws instead of being mapped.
 */
package app.ixlarel

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.common.model.Email
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.error.RenreZoError
import app.renrezo.confirmation.EmailFormState
import kotlinx.coroutines.CoroutineDispatcher

internal class RenreZoRegistrationMapper(defaultDispatcher: CoroutineDispatcher) :
    BaseMapper<
        RenreZoRegistrationMapper.ThrowableAndEmail,
        EmailFormState.ErrorState,
    >(defaultDispatcher) {

    /**
     * Only three RenreZoError subtypes are accepted here. Any other subtype throws
     * IllegalArgumentException rather than falling back to UnknownError.
     */
    override suspend fun mapItem(input: ThrowableAndEmail): EmailFormState.ErrorState {
        // The email may be null and is passed through as is to IncorrectFields, Connection and
        // Unknown. DefaultError and GenericError do not carry it.
        val (throwable, email) = input
        return when (throwable) {
            is RenreZoError -> {
                when (throwable) {
                    is RenreZoError.IncorrectInformationSent -> {
                        EmailFormState.ErrorState.IncorrectFields(email)
                    }

                    is RenreZoError.Registration.StockIsAvailable -> {
                        EmailFormState.ErrorState.DefaultError
                    }

                    is RenreZoError.Registration.TooManyRenreZoRegistrations -> {
                        EmailFormState.ErrorState.GenericError
                    }

                    else -> {
                        // This exception propagates out of mapItem to its caller instead of
                        // producing a state.
                        throw IllegalArgumentException(
                            "The ${RenreZoError::class.simpleName}: " +
                                "$throwable is not supported for registration",
                        )
                    }
                }
            }

            is Error.Connection -> {
                EmailFormState.ErrorState.Connection(email)
            }

            else -> {
                // Failures that are neither RenreZoError nor a connection error become
                // UnknownError and keep the email.
                EmailFormState.ErrorState.Unknown(email)
            }
        }
    }

    /**
     * Pairs the failure with the optional email so that mapItem takes a single value.
     */
    internal data class ThrowableAndEmail(
        val throwable: Throwable,
        val email: Email?,
    )
}
