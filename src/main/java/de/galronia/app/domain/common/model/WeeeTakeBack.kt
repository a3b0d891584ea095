package de.galronia.app.domain.common.model

/** Whether the customer wants an old electrical device taken back (WEEE) with a basket item. */
enum class WeeeTakeBack {
    YES,
    NO,
    NOT_AVAILABLE;

    companion object {
        /** No flag at all means the item offers no take-back. */
        fun fromBoolean(enabled: Boolean?): WeeeTakeBack = when (enabled) {
            true -> YES
            false -> NO
            null -> NOT_AVAILABLE
        }

        /** Reads the backend's name of the value; anything unknown means no take-back. */
        fun from(value: String?): WeeeTakeBack = entries.firstOrNull { it.name == value } ?: NOT_AVAILABLE
    }
}
