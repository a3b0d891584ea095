/*
 * Groups an optional title and its cards with an optional controller ID.
 */
package app.consent.ui

import com.usercentrics.sdk.models.settings.b_2

data class PredefinedUICardUISection(
    val title: String?,
    val cards: List<b_2>,
    val controllerID: PredefinedUIControllerIDSettings?
)
