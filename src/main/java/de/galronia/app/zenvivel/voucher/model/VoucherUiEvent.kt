/*
 * Defines the events a voucher UI emits: two plain actions, plus drawer and chat families each
 * offering viewed, legal-info-clicked and code-copied events. Every Drawer and Chat event
 * implements WithTrackingInfo, so a consumer can read trackingInfo from any of them without
 * matching the subtype. The legal-info clicks also carry the text to display.
 */
package de.galronia.app.zenvivel.voucher.model

import de.galronia.app.domain.tracking.streaming.model.VoucherTrackingInfo

sealed class VoucherUiEvent {

    data object OpenProductDrawer : VoucherUiEvent()

    data object HideLegalInfo : VoucherUiEvent()

    sealed class Drawer : VoucherUiEvent(), VoucherUiEvent.WithTrackingInfo {

        data class Viewed(
            override val trackingInfo: VoucherTrackingInfo,
        ) : Drawer()

        data class DisplayLegalInfoClicked(
            val legalText: String,
            override val trackingInfo: VoucherTrackingInfo,
        ) : Drawer()

        data class CodeCopied(
            override val trackingInfo: VoucherTrackingInfo,
        ) : Drawer()
    }

    sealed class Chat : VoucherUiEvent(), VoucherUiEvent.WithTrackingInfo {

        data class Viewed(
            override val trackingInfo: VoucherTrackingInfo,
        ) : Chat()

        data class DisplayLegalInfoClicked(
            val legalText: String,
            override val trackingInfo: VoucherTrackingInfo,
        ) : Chat()

        data class CodeCopied(
            override val trackingInfo: VoucherTrackingInfo,
        ) : Chat()
    }

    interface WithTrackingInfo {
        val trackingInfo: VoucherTrackingInfo
    }
}
