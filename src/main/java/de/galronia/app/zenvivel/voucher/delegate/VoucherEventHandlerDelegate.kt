/*
 * Publishes voucher UI events through a shared flow; the mutable flow is internal, and other
 * modules observe the read-only events view.
 */
package de.galronia.app.zenvivel.voucher.delegate

import de.galronia.app.zenvivel.player.model.ProductListVoucherUiModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import logging.Logger
import de.galronia.app.zenvivel.voucher.model.VoucherUiEvent

class VoucherEventHandlerDelegate {

    internal val eventFlow = MutableSharedFlow<VoucherUiEvent>()
    val events = eventFlow.asSharedFlow()

    suspend fun emitLegalTextForSelectedCountryCode(
        voucher: ProductListVoucherUiModel,
        mapToishEvent: (String) -> VoucherUiEvent
    ) {
        // A voucher without legal text makes requireNotNull throw, so the error is logged with the
        // voucher code and nothing is emitted; the caller's lambda picks which event wraps the
        // text.
        runCatching {
            eventFlow.emit(mapToishEvent(requireNotNull(voucher.legalText)))
        }.getOrElse { throwable ->
            Logger.e(throwable, "Unable to display legal text for voucher with code ${voucher.voucherCode}")
        }
    }
}
