/*
 * Bundles the CCPA settings, framework name and shared options for the initial view.
 */
package consent

import com.usercentrics.sdk.v2.settings.data.CCPASettings

internal data class CCPAInitialViewOptions(
    val ccpaOptions: CCPASettings?,
    val framework: String?,
    val sharedInitialViewOptions: SharedInitialViewOptions
)
