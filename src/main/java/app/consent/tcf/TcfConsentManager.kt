/*
 * Declares the consent operations used around the Usercentrics TCF SDK: reading TCF data and
 * vendor consent, and showing, updating and dismissing the decision layer. It also covers saving
 * consent, language, policy version and clearing settings. loadVendorConsent and saveConsent
 * suspend, so they must be called from a coroutine.
 */
package app.consent.tcf

import app.consent9.TCFUserDecisions
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

interface TcfConsentManager {

    val tcfData: TCFData

    val isInitialized: Boolean

    val isConsentRequired: Boolean

    suspend fun loadVendorConsent(vendorIds: String): List<Int>

    fun showDecisionLayer(fromController: TCFDecisionUILayer)

    fun isDecisionLayerShown(): Boolean

    fun hasConsentChanged(): Boolean

    suspend fun saveConsent(uiLayer: String)

    fun setDecisionLayerState(decisions: TCFUserDecisions, page: TCFDecisionUILayer)

    fun setSettingsLanguage(countryCode: String)

    fun isBannerVisible(): Boolean

    fun dismissDecisionLayer(fromController: TCFDecisionUILayer)

    fun clearSettings()

    fun getTcfPolicyVersion(): Int

    fun isSettingsOpen(): Boolean
}
