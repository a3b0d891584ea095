/*
 * Builds the PredefinedUIResponse for accept all, deny all, granular save and no interaction. The
 * consent list comes from a ConsentSdk call chosen by the variant's ordinal, 0, 1 or 2; any other
 * ordinal throws NoWhenBranchMatchedException. The three actions that take a layer first build the
 * response and then, inside also, track an analytics event. The event name depends on whether the
 * layer is FIRST_LAYER. noInteraction tracks nothing.
 */
package app.consent4

import app.consent.ui.PredefinedUIDecision
import app.services.ConsentSdk
import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.models.common.UsercentricsVariant
import com.usercentrics.sdk.models.settings.ServicesIdStrategy
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.ui.PredefinedUIInteraction
import com.usercentrics.sdk.ui.PredefinedUIResponse

// Branches follow the declaration order of UsercentricsVariant.
class ConsentUiResponder(
    private val sdk: ConsentSdk,
    private val variant: UsercentricsVariant,
    private val controllerId: String,
) {
    /**
     * Example: with variant ordinal 2 and SECOND_LAYER, consents come from
     * getVendorsForLayer(SECOND_LAYER) and ACCEPT_ALL_SECOND_LAYER is tracked.
     */
    fun acceptAll(fromLayer: TCFDecisionUILayer): PredefinedUIResponse =
        PredefinedUIResponse(
            userInteraction = PredefinedUIInteraction.ACCEPT_ALL,
            consents =
                when (variant.ordinal) {
                    0 -> sdk.getServices()
                    1 -> sdk.getVendorsFiltered(forDeny = false)
                    2 -> sdk.getVendorsForLayer(fromLayer)
                    else -> throw NoWhenBranchMatchedException()
                },
            controllerId = controllerId,
        ).also {
            // Runs only after the response is built, so if the SDK call in the when throws, no
            // event is tracked.
            sdk.trackAnalyticsEvent(
                if (fromLayer == TCFDecisionUILayer.FIRST_LAYER) {
                    UsercentricsAnalyticsEventType.ACCEPT_ALL_FIRST_LAYER
                } else {
                    UsercentricsAnalyticsEventType.ACCEPT_ALL_SECOND_LAYER
                },
            )
        }

    /**
     * Ignores the variant and always uses getVendors, with no analytics event.
     */
    fun noInteraction(): PredefinedUIResponse =
        PredefinedUIResponse(
            userInteraction = PredefinedUIInteraction.NO_INTERACTION,
            consents = sdk.getVendors(),
            controllerId = controllerId,
        )

    /**
     * For ordinal 1 this calls the same getVendorsFiltered as acceptAll, but with forDeny = true
     * instead of false. Ordinals 0 and 2 use stack lookups rather than services or vendors.
     */
    fun denyAll(fromLayer: TCFDecisionUILayer): PredefinedUIResponse =
        PredefinedUIResponse(
            userInteraction = PredefinedUIInteraction.DENY_ALL,
            consents =
                when (variant.ordinal) {
                    0 -> sdk.getTcfStacks()
                    1 -> sdk.getVendorsFiltered(forDeny = true)
                    2 -> sdk.getStacksForLayer(fromLayer)
                    else -> throw NoWhenBranchMatchedException()
                },
            controllerId = controllerId,
        ).also {
            // Any layer other than FIRST_LAYER is tracked as a second-layer deny.
            sdk.trackAnalyticsEvent(
                if (fromLayer == TCFDecisionUILayer.FIRST_LAYER) {
                    UsercentricsAnalyticsEventType.DENY_ALL_FIRST_LAYER
                } else {
                    UsercentricsAnalyticsEventType.DENY_ALL_SECOND_LAYER
                },
            )
        }

    /**
     * Ordinals 0 and 1 resolve consents the same way, by service ids taken from the GDPR
     * decisions. Ordinal 2 also passes the TCF vendor decisions and the layer.
     */
    fun saveDecisions(
        fromLayer: TCFDecisionUILayer,
        userDecisions: List<PredefinedUIDecision>,
    ): PredefinedUIResponse {
        return PredefinedUIResponse(
            userInteraction = PredefinedUIInteraction.GRANULAR,
            consents =
                when (variant.ordinal) {
                    0 -> {
                        sdk.getServicesByIds(ServicesIdStrategy.userDecisionsGDPR(userDecisions))
                    }

                    1 -> {
                        sdk.getServicesByIds(ServicesIdStrategy.userDecisionsGDPR(userDecisions))
                    }

                    2 -> {
                        sdk.getFilteredServices(
                            vendorDecisions = ServicesIdStrategy.userDecisionsTCF(userDecisions),
                            fromLayer = fromLayer,
                            servicesDecisions = ServicesIdStrategy.userDecisionsGDPR(userDecisions),
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
                },
            controllerId = controllerId,
        ).also {
            sdk.trackAnalyticsEvent(
                if (fromLayer == TCFDecisionUILayer.FIRST_LAYER) {
                    UsercentricsAnalyticsEventType.SAVE_FIRST_LAYER
                } else {
                    UsercentricsAnalyticsEventType.SAVE_SECOND_LAYER
                },
            )
        }
    }
}
