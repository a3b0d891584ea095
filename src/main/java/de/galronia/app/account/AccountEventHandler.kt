/*
 * Turns each account-screen UI event into an action on the AccountFragment. Quick-link events are
 * first reported to the fragment's view model for tracking. A when over the event type then picks
 * a navigation destination, opens the consent dialog, runs the registration check, or starts
 * logout. The handler keeps only the fragment and reads its viewModel, consentController and
 * activity on every call, so it must be invoked while the fragment is attached, since
 * requireActivity throws otherwise. A consent result is passed on to ConsentsHandler.
 */
package de.galronia.app.account

import de.galronia.app.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.model.QuickLinkNavigationEvent
import de.galronia.app.common.featurenotimplemented.FeatureNotImplementedType
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.main.MainActivity
import app.account.nav.ActionAccountToCategories
import app.account.nav.ActionAccountToCountrySelection
import app.account.nav.ActionAccountToDynamicContent
import app.account.nav.ActionAccountToFeatureNotAvailable
import app.account.nav.ActionAccountToHome
import app.account.nav.ActionAccountToLogin
import app.account.nav.ActionAccountToTvSchedule
import app.navigation.navigateWithDirections
import logging.Logger
import wishlist.displayLogoutConfirmationDialog
import wishlist.showHintWhenWishlistItemsExist

/**
 * Implemented as a function type, so an instance can be passed wherever an (AccountUiEvent) ->
 * Unit listener is expected.
 */
class AccountEventHandler(private val fragment: AccountFragment) : (AccountUiEvent) -> Unit {

    override fun invoke(event: AccountUiEvent) {
        (event as? QuickLinkNavigationEvent)?.let {
            // Tracking runs before the when and does not depend on the branch taken; events that
            // are not QuickLinkNavigationEvent skip it.
            fragment.viewModel.trackQuickLinkNavigation(quickLinkNavigationEvent = it)
        }

        // Addresses and PaymentMethods both go to the feature-not-available screen, and the
        // FeatureNotImplementedType tells it which feature was asked for.
        when (event) {
            is AccountUiEvent.Navigation.Login -> fragment.navigate(ActionAccountToLogin())

            is AccountUiEvent.Navigation.Register -> navigateToRegistration()

            // quick navigations:
            is AccountUiEvent.Navigation.OrderHistory -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_myOrdersFragment)
            )

            is AccountUiEvent.Navigation.InvoiceHistory -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_myInvoicesFragment)
            )

            is AccountUiEvent.Navigation.PersonalData -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_personalDataFragment)
            )

            is AccountUiEvent.Navigation.Addresses -> fragment.navigate(
                    ActionAccountToFeatureNotAvailable(FeatureNotImplementedType.MY_ADDRESS)
            )

            is AccountUiEvent.Navigation.PaymentMethods -> fragment.navigate(
                    ActionAccountToFeatureNotAvailable(FeatureNotImplementedType.MY_PAYMENTS)
            )

            is AccountUiEvent.Navigation.NotificationSettings -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_notificationSettingsFragment)
            )


            is AccountUiEvent.Navigation.HelpCenter -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_helpFragment)
            )

            is AccountUiEvent.Navigation.DebugView -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_debugFragment)
            )

            is AccountUiEvent.Navigation.DebugInformation -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_debugInformationDialogFragment)
            )

            is AccountUiEvent.Navigation.PreviewDynamicContentHomeScreen -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_dynamicContentPreviewFragment)
            )

            is AccountUiEvent.Navigation.Consent -> {
                // Screen.Consent is tracked before the dialog opens; ConsentsHandler tracks
                // Screen.Account only when the dialog returns consents.
                fragment.viewModel.trackScreen(Screen.Consent)
                fragment.consentController.showDialog(fragment.requireActivity(), null) { banner ->
                    banner.showFirstLayer { response ->
                        fragment.consentController.dialog = null
                        // The dialog reference is cleared first. A null response or null consents
                        // list then skips ConsentsHandler, so neither the consent change nor the
                        // Account screen tracking happens.
                        response?.consents?.let { ConsentsHandler(fragment).invoke(it) }
                    }
                }
            }

            is AccountUiEvent.Navigation.LiveTv -> fragment.navigate(ActionAccountToHome(true))

            is AccountUiEvent.Navigation.LiveMessage -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_sendLiveMessageDialogFragment)
            )

            is AccountUiEvent.Navigation.AppRating -> fragment.navigate(
                    ActionOnlyNavDirections(R.id.action_accountFragment_to_rateAppDialog)
            )

            is AccountUiEvent.Navigation.TvSchedule -> {
                // The schedule always opens for the fixed TvChannel.HSE24, whatever the event
                // holds.
                fragment.navigate(
                        ActionAccountToTvSchedule(
                                TvChannel.HSE24,
                        )
                )
            }

            is AccountUiEvent.Navigation.Categories -> fragment.navigate(ActionAccountToCategories())

            is AccountUiEvent.Navigation.CountrySelection -> fragment.navigate(ActionAccountToCountrySelection())

            is AccountUiEvent.Navigation.StaticPage -> {
                // The destination gets only the path of the event's static page type.
                fragment.navigate(
                        ActionAccountToDynamicContent(
                                event.staticPageType.path,
                        )
                )
            }

            is AccountUiEvent.Logout -> {
                // Logout is tracked and the confirmation dialog shown only when
                // showHintWhenWishlistItemsExist returns true; on false, neither happens.
                if (fragment.showHintWhenWishlistItemsExist()) {
                    fragment.viewModel.trackLogout()
                    displayLogoutConfirmationDialog(R.string.account_logout_confirmation, fragment)
                }
            }
        }
    }

    /**
     * Starts the account check flow of [MainActivity] when registration is supported
     * for the configured country (not Switzerland); otherwise navigates directly.
     * If the check fails, registration is treated as supported.
     */
    private fun navigateToRegistration() {
        // Any exception from the view model check is logged and replaced by true, so a failed
        // check takes the check-account branch rather than the registration-disabled dialog.
        val isRegistrationSupported = runCatching {
            fragment.viewModel.isRegistrationSupported()
        }.onFailure { throwable ->
            Logger.e(throwable, "Couldn't get isRegistrationSupported")
        }.getOrDefault(true)

        if (isRegistrationSupported) {
            // If the activity is not a MainActivity, only an error is logged. A null
            // checkAccountFlowHandler launches nothing and logs nothing.
            val mainActivity = fragment.requireActivity() as? MainActivity
            if (mainActivity != null) {
                mainActivity.checkAccountFlowHandler?.launch(Unit)
            } else {
                Logger.e("Could not start startCheckAccountFlowForRegistration from Account Fragment")
            }
            // Returning here keeps the supported path from also showing the registration-disabled
            // dialog.
            return
        }

        // This path navigates through the NavController directly instead of fragment.navigate.
        fragment.findNavController().navigateWithDirections(
                ActionOnlyNavDirections(R.id.action_accountFragment_to_registrationDisabledDialogFragment),
        )
    }
}
