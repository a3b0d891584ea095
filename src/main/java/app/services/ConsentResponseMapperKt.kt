package app.services

import com.usercentrics.sdk.UsercentricsUserInteraction
import com.usercentrics.sdk.ui.PredefinedUIResponse

// Maps the predefined UI interaction, by its ordinal, to the matching user interaction.
fun PredefinedUIResponse.toUserResponse() = ConsentUserResponse(
    userInteraction = when (a.ordinal) {
        // Relies on the ordinal order of the source enum. Reordering or inserting constants
        // silently changes the mapping, and any ordinal above 3 throws
        // NoWhenBranchMatchedException.
        0 -> UsercentricsUserInteraction.ACCEPT_ALL
        1 -> UsercentricsUserInteraction.DENY_ALL
        2 -> UsercentricsUserInteraction.GRANULAR
        3 -> UsercentricsUserInteraction.NO_INTERACTION
        else -> throw NoWhenBranchMatchedException()
    },
    consents = b,
    controllerId = c
)
