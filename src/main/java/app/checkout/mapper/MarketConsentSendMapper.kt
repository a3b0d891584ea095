/*
 * Turns the result of sending market consent into the consent screen's send state, logging
 * failures along the way. Loading and Success map to the matching Send objects, and any Error
 * becomes a new Send.Error after logging.
 */
package app.checkout.mapper

import logging.Logger2
import app.mapper3.DefaultDispatcher
import app.operation.OperationResult
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.checkout.old.model.MarketConsentUiState.Send

class MarketConsentSendMapper(
    dispatcher: DefaultDispatcher
) : BaseMapper<OperationResult<Unit>, Send>(dispatcher) {

    override suspend fun mapItem(item: OperationResult<Unit>): Send {
        return when (item) {
            is OperationResult.Loading -> Send.Loading

            is OperationResult.Error -> {
                // An error with no cause is logged as a plain message, so a failure is still
                // recorded when error is null.
                when (val error = item.error) {
                    null -> Logger2.error("An unknown error occurred while sending Market Consent")
                    else -> Logger2.exception(error, "Error occurred while sending Market Consent")
                }
                Send.Error()
            }

            is OperationResult.Success -> Send.Success
        }
    }

}
