/*
 * Maps a payment-type string to Invoice.PaymentType. When the string names no constant, it logs
 * the failure and falls back to UNKNOWN.
 */
package payment

import logging.Logger2
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.order.invoice.model.Invoice

class PaymentTypeMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<String, Invoice.PaymentType>(defaultDispatcher) {
    override suspend fun mapItem(item: String): Invoice.PaymentType =
        runCatching {
            // valueOf matches constant names exactly, case included, and throws on any other
            // string.
            Invoice.PaymentType.valueOf(item)
        }.onFailure {
            Logger2.errorLogger.logError(it, "Cannot create a ${Invoice.PaymentType::class.simpleName} from $item")
        }.getOrElse { Invoice.PaymentType.UNKNOWN }
}
