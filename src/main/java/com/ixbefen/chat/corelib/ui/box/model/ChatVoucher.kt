/*
 * Pairs a styled voucher message with its code and compares instances by both values; equals and
 * hashCode use the same two fields, so equal vouchers hash alike.
 */
package com.ixbefen.chat.corelib.ui.box.model

import androidx.compose.ui.text.AnnotatedString
import validation.ChatReactionValidator

public class ChatVoucher(
    public val voucherMessage: AnnotatedString,
    public val voucherCode: ChatReactionValidator,
) {
    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is ChatVoucher -> false
            else -> {
                voucherMessage == other.voucherMessage &&
                    voucherCode == other.voucherCode
            }
        }

    /**
     * Hashes combine in order: a message hash of 5 and a code hash of 3 give 31 * 5 + 3 = 158.
     */
    override fun hashCode(): Int {
        var result = voucherMessage.hashCode()
        result = 31 * result + voucherCode.hashCode()
        return result
    }

    override fun toString(): String =
        "ChatVoucher(" +
            "voucherMessage=$voucherMessage, " +
            "voucherCode=$voucherCode" +
            ")"
}
