/*
 * Gathers consent settings in one data object: categories, services, GDPR and CCPA options, TCF
 * and UI settings, version and timestamps.
 */
package app.consent.ui

import com.usercentrics.sdk.v2.settings.data.CCPASettings
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import app.consent.settings.UiSettings
import app.consent.tcf.TcfUiSettings

data class LegacyExtendedSettings @JvmOverloads constructor(
    val categories: List<UsercentricsCategory> = emptyList(),
    val services: List<PredefinedUIService> = emptyList(),
    val gdpr: GDPROptions? = null,
    val ccpa: CCPASettings? = null,
    internal var controllerId: String = "",
    val id: String = "",
    val isTcfEnabled: Boolean = false,
    val showFirstLayerOnVersionChange: List<Int> = emptyList(),
    val tcfui: TcfUiSettings? = null,
    val ui: UiSettings? = null,
    val version: String = "",
    val framework: String? = null,
    // Never set; always null
    val restoredSessionLastInteractionTimestamp: Long? = null,
    val renewConsentsTimestampInSeconds: Long? = null,
)
