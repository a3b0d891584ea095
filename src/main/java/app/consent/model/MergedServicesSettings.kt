/*
 * Holds the merged service list and merged settings together with the updated essential and
 * non-essential service lists, whose element types are left unspecified.
 */
package app.consent.model

import app.consent.ui.LegacyExtendedSettings

data class MergedServicesSettings(
    val mergedServices: ArrayList<*>,
    val mergedSettings: LegacyExtendedSettings,
    val updatedEssentialServices: ArrayList<*>,
    val updatedNonEssentialServices: ArrayList<*>
)
