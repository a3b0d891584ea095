/*
 * Groups a first-layer layout with header, footer and card-section settings.
 */
package app.consent.ui

import com.usercentrics.sdk.v2.settings.data.FirstLayerMobileVariant

class PredefinedUIConfig(
    val layout: FirstLayerMobileVariant,
    val headerSettings: PredefinedUIFirstLayerContent,
    val footerSettings: PredefinedUIButtons,
    val contentSettings: List<PredefinedUICardUISection>
) {
    companion object {
        /**
         * SHEET is the fallback when no first-layer mobile variant is chosen.
         */
        val defaultLayout = FirstLayerMobileVariant.SHEET
    }
}
