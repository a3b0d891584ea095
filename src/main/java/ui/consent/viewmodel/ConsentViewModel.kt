/*
 * Holds the data a consent settings screen draws from and reads two flags from
 * usercentricsSettings.t once, at construction. Construction throws NullPointerException when t is
 * null, and buildLegalBasisItems relies on the same non-null assertion.
 */
package ui.consent.viewmodel

import app.consent14.LegacyConsentMapper
import app.consent.labels.Labels
import app.consent.ui.PredefinedUIService
import app.consent.ui.PredefinedUISwitchSettingsUI
import app.consent.ui.PredefinedUITextStyle
import com.usercentrics.sdk.AdTechProvider
import com.usercentrics.sdk.models.settings.e_2
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.v2.settings.data.UsercentricsCategory
import com.usercentrics.sdk.v2.settings.data.UsercentricsSettings
import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

class ConsentViewModel(
    private val usercentricsSettings: UsercentricsSettings,
    private val tcfData: TCFData,
    val translations: LegalBasisLocalization,
    val customization: PredefinedUITextStyle,
    val categories: List<UsercentricsCategory>,
    val services: List<PredefinedUIService>,
    val labels: Labels,
    val controllerId: String,
    val adTechProviders: List<AdTechProvider>
) : LegacyConsentMapper(usercentricsSettings) {

    val consentSectionVisible: Boolean
    val legitimateInterestEnabled: Boolean

    init {
        usercentricsSettings.t!!.let { tcf2Settings ->
            consentSectionVisible = !tcf2Settings.z
            legitimateInterestEnabled = tcf2Settings.A
        }
    }

    /**
     * Returns zero, one or two switch items in a fixed order, "consent" before
     * "legitimateInterest", each with false as its third argument; the list is empty when neither
     * labels.j nor labels.k is set.
     */
    fun buildLegalBasisItems(labels: e_2): ArrayList<PredefinedUISwitchSettingsUI> {
        val settingsUIList = ArrayList<PredefinedUISwitchSettingsUI>()
        if (labels.j) {
            settingsUIList.add(PredefinedUISwitchSettingsUI("consent", usercentricsSettings.t!!.o, false, labels.e))
        }
        if (labels.k) {
            settingsUIList.add(PredefinedUISwitchSettingsUI("legitimateInterest", usercentricsSettings.t!!.p, false, labels.f))
        }
        return settingsUIList
    }

    companion object {
        /**
         * Embeds label right-to-left and the parenthesised value left-to-right, each closed with
         * the pop mark, so a value such as "3" stays "(3)" after the label even inside
         * right-to-left text.
         */
        fun formatBidiLabel(label: String, value: String): String {
            val rle = "\u202B"
            val pdf = "\u202C"
            val lre = "\u202A"
            return "$rle$label$pdf $lre($value)$pdf"
        }
    }
}
