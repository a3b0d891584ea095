/*
 * Carries GDPR options, the isInEU flag and shared options for the initial view.
 */
package consent

import app.consent.ui.GDPROptions

internal data class GDPRInitialViewOptions(
    val gdprOptions: GDPROptions?,
    val isInEU: Boolean,
    val sharedInitialViewOptions: SharedInitialViewOptions
)
