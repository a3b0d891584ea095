/*
 * Declares the consent module's dependency container: twenty properties covering settings,
 * storage, TCF and CCPA data, mediation, analytics, logging and dispatch, plus start and reset
 * hooks. Twelve properties are Lazy handles and eight are plain values. Code reading a Lazy one
 * goes through that wrapper instead of holding the object directly.
 */
package app.consent13

import app.consent.adtech.AdTechConsentStore
import app.consent4.ConsentAnalytics
import app.logging3.Logger
import app.callbacks3.Controller
import ccpa.CcpaStore
import com.usercentrics.sdk.v2.async.dispatcher.Dispatcher
import consent.usercentrics.UsercentricsFacade
import app.consent7.ConsentGateway
import app.consent8.SettingsInitializer
import inject.Lazy
import json.JsonParser
import location.LocationProvider
import mediation.ConsentMediator
import app.consent.ids.SettingsRepository
import store.SettingsStore
import storage.ConsentStorage
import tcf.TcfStore
import app.consent.tcf.TcfConsentManager
import uiconfig.UiConfig
import vendor.VendorStore

internal interface ConsentComponents {
    val settingsStore: SettingsStore
    val consentGateway: Lazy<ConsentGateway>
    val uiConfig: UiConfig
    val consentStorage: ConsentStorage
    val settingsRepository: Lazy<SettingsRepository>
    val settingsInitializer: SettingsInitializer
    val tcfConsentManager: Lazy<TcfConsentManager>
    val consentMediator: Lazy<ConsentMediator>
    val jsonParser: JsonParser
    val usercentricsFacade: Lazy<UsercentricsFacade>
    val vendorStore: Lazy<VendorStore>
    val controller: Lazy<Controller>
    val adTechConsentStore: Lazy<AdTechConsentStore>
    val locationProvider: Lazy<LocationProvider>
    val consentAnalytics: ConsentAnalytics
    val tcfStore: TcfStore
    val dispatcher: Dispatcher
    val ccpaStore: Lazy<CcpaStore>
    val logger: Lazy<Logger>
    /**
     * Handle to a ToggleState, which holds a single enabled flag; ToggleStateImpl is one such
     * holder and starts it at false.
     */
    val toggleState: Lazy<ToggleState>
    fun start()
    fun reset()
}
