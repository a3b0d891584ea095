package appsflyer

import tracking.TrackingRepository

/**
 * Gives its callers the repository whose flow reports the AppsFlyer OneLink deep link states.
 */
class GetOneLinkDeepLinkStateFlowUseCase(val repository: TrackingRepository)
