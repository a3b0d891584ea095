/*
 * Declares how consent toggle views are obtained and torn down. A view comes either from a
 * settings object, where the result may be null, or from a vendor's switch setting, where one is
 * always returned.
 */
package app.consent.ui4

import com.usercentrics.sdk.models.settings.b_2
import app.consent.ui.PredefinedUISwitchSettingsUI

interface ToggleViewFactory {
    val toggleViews: ArrayList<ConsentToggleView>
    fun getToggleView(settings: b_2): ConsentToggleView?
    fun getToggleViewForSwitch(
        vendorId: String,
        setting: PredefinedUISwitchSettingsUI
    ): ConsentToggleView
    fun destroyToggleViews()
}
