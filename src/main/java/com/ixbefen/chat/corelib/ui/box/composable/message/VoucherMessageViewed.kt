/*
 * Binds a voucher to a callback; each invocation reports a MessageViewed event carrying that
 * voucher's code value.
 */
package com.ixbefen.chat.corelib.ui.box.composable.message

import com.ixbefen.chat.corelib.ui.box.model.ChatExposedEvent
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel

class VoucherMessageViewed(
    private val onEvent: (ChatExposedEvent.ChatBox.Voucher) -> Unit,
    private val voucher: ChatMessageUiModel.Voucher
) {
    operator fun invoke() =
        onEvent(ChatExposedEvent.ChatBox.Voucher.MessageViewed(voucher.code.value))
}
