/*
 * Represents a creator reference as either a version 1 to 5 lowercase UUID (Id) or any other
 * string (Handle). fromRawValue tries to build an Id first and, when validation throws, logs the
 * failure and falls back to a Handle. Both variants are Parcelable data classes.
 */
package de.galronia.app.zenvivel.creatorprofile.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import logging.Logger

sealed class CreatorIdentifier : Parcelable {
    abstract val value: String

    @Parcelize
    data class Id(
        override val value: String,
    ) : CreatorIdentifier() {
        init {
            // A mismatch throws IllegalArgumentException; fromRawValue relies on that exception to
            // tell ids from handles.
            require(uuidRegex.matches(value)) { "The value: $value is not a valid UUID" }
        }
        private companion object {
           // lowercase UUID, versions 1 to 5
           val uuidRegex = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[1-5][0-9a-f]{3}-[89ab][0-9a-f]{3}-[0-9a-f]{12}$")
        }
    }

    @Parcelize
    data class Handle(
        override val value: String,
    ) : CreatorIdentifier()

    companion object {
        fun fromRawValue(rawValue: String): CreatorIdentifier {
            val id = runCatching {
                Id(rawValue)
            }.onFailure {
                Logger.e(
                    it,
                    "Could not create ${Id::class.simpleName} from raw value: $rawValue",
                )
            }.getOrNull()

            // Every input yields an identifier, because anything that is not an Id becomes a
            // Handle.
            return id ?: Handle(value = rawValue)
        }
    }
}
