package de.galronia.app.domain.common.model

/**
 * Whether the customer asks for the free take-back of an old electrical device (WEEE) with a basket
 * item; NOT_AVAILABLE when the item has no take-back obligation.
 */
enum class WeeeTakeBack {
    YES,
    NO,
    NOT_AVAILABLE;

    companion object {
        /** An item with a take-back obligation starts as NO (not yet asked for); otherwise NOT_AVAILABLE. */
        fun from(takeBackObligation: Boolean?): WeeeTakeBack =
            if (takeBackObligation == true) NO else NOT_AVAILABLE

        fun fromBoolean(enabled: Boolean?): WeeeTakeBack = when (enabled) {
            true -> YES
            false -> NO
            null -> NOT_AVAILABLE
        }
    }
}
