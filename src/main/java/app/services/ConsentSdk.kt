/*
 * Declares the consent operations callers need without tying them to an implementation: reading
 * services, TCF stacks and vendors, checking readiness, tracking analytics events, saving
 * consents, and showing the predefined consent UI or a layer.
 */
package app.services

import app.basket.BootstrapDispatcher
import app.callbacks2.MultiActionLambda
import app.consent9.TCFUserDecisions
import app.ui.PredefinedUIResult
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.errors.UsercentricsError
import com.usercentrics.sdk.models.settings.PredefinedUIVariant
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

abstract class ConsentSdk {

    abstract val services: ArrayList<UsercentricsServiceConsent>

    abstract val tcfStacks: ArrayList<TCFStack>

    abstract val vendors: ArrayList<TCFVendor>

    abstract val isInitialized: Boolean

    abstract val readyStatus: UsercentricsReadyStatus

    abstract fun getVendors(filterBySelectedPurposes: Boolean) : ArrayList<TCFVendor>

    abstract fun getServicesByIds(consentIds: List<String>) : ArrayList<UsercentricsServiceConsent>

    abstract fun trackAnalyticsEvent(eventType: UsercentricsAnalyticsEventType)

    abstract fun getFilteredServices(userDecisions: TCFUserDecisions, layer: TCFDecisionUILayer, tcfVendors: List<TCFVendor>) : ArrayList<UsercentricsServiceConsent>

    /**
     * Reports its outcome through callbacks rather than a return value. saveTCFDecisions is a
     * no-argument action, and onFailure receives the UsercentricsError.
     */
    abstract fun saveConsents(controllerId: String, saveTCFDecisions: () -> Unit, onFailure: (error: UsercentricsError) -> Unit)

    abstract fun getVendorsForLayer(layer: TCFDecisionUILayer) : ArrayList<TCFVendor>

    abstract fun getStacksForLayer(layer: TCFDecisionUILayer) : ArrayList<TCFStack>

    /**
     * settingsId and variant are nullable, so callers may pass null for either. The outcome
     * arrives through onSaveFinished as a PredefinedUIResult instead of being returned.
     */
    abstract fun showPredefinedUi(settingsId: String?, variant: PredefinedUIVariant?, onSaveFinished: (result: PredefinedUIResult) -> Unit)

    abstract fun presentLayer(
        dispatcher: BootstrapDispatcher,
        onClose: MultiActionLambda
    )

}
