/*
 * Hosts the checkout flow in a NavHostFragment whose navigation graph is built in code when the
 * activity is created. Toolbar callbacks are registered for the whole fragment tree in onCreate
 * and removed in onDestroy. Back and toolbar-up handling read the top of the NavController stack
 * to decide whether to close the activity or navigate inside the graph. On tablets the window
 * takes a fixed share of the display and any orientation is allowed; phones are held in portrait.
 * Closing replaces the exit transition with R.anim.no_animation_old and no enter animation.
 */
package de.galronia.app.activity

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import app.nav.api.NavController
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import base.StoreOwner
import androidx.navigation.fragment.dialog
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.addresssuggestion.AddressSuggestionFragment
import de.galronia.app.checkout.old.CheckoutConfirmationFragment
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.checkout.InstallmentPlanSelectionFragment
import de.galronia.app.rating.RateAppDialog
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.R
import ui.ToolbarFragmentCallbacks
import util.isTablet

class CheckoutActivity : StoreOwner() {

    /**
     * Created on first use in onCreate; the same instance is registered there and unregistered in
     * onDestroy, which needs the identical object.
     */
    val listener: Lazy<ToolbarFragmentCallbacks> = lazy {
        ToolbarFragmentCallbacks()
    }


    /**
     * Lazily wraps this activity; back and up handling read the top of its stack to decide whether
     * to close the activity.
     */
    val navigationHelper: Lazy<NavController> = lazy {
        NavController(this)
    }


    /**
     * The transition override follows super.finish so it applies to this closing; API 34 and newer
     * use overrideActivityTransition, older versions overridePendingTransition, both with no enter
     * animation.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, R.anim.no_animation_old)
        } else {
            overridePendingTransition(0, R.anim.no_animation_old)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // The stack is read after super has handled back, so the check sees the destination back
        // landed on; if that is the client error screen, the whole activity closes.
        super.onBackPressed()


        val destination = navigationHelper.value.stack.peek()
        if (destination != null && destination.info.id == R.id.checkoutKitClientErrorFragment) {
            finish()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phones are locked to portrait; tablets keep any orientation.
        if (!isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        setContentView(R.layout.checkout_activity)
        // The checkout's graph (Debian's aapt 1 has no res/navigation): the pager (login, address,
        // payment, order summary) with the bank account and installment plan screens, the address form and the terms page, then the confirmation.
        (supportFragmentManager.findFragmentById(R.id.checkout_nav_host) as NavHostFragment).navController.let { navController ->
            navController.graph = navController.createGraph(R.id.checkout_nav_graph, R.id.checkoutViewPagerFragment) {
                fragment<CheckoutViewPagerFragment>(R.id.checkoutViewPagerFragment) {
                    // the summary page places the order from inside the pager
                    action(R.id.action_orderSummaryFragment_to_checkoutConfirmationFragment) {
                        destinationId = R.id.checkoutConfirmationFragment
                        // the placed order is not shown again on back
                        navOptions { popUpTo(R.id.checkoutViewPagerFragment) { inclusive = true } }
                    }
                    // the payment page's bank details and installments links; the summary's terms link (the "agb" page)
                    action(R.id.action_checkoutViewPagerFragment_to_bankAccountInformationFragment) { destinationId = R.id.bankAccountInformationFragment }
                    action(R.id.action_checkoutViewPagerFragment_to_installmentPlanSelectionFragment) { destinationId = R.id.installmentPlanSelectionFragment }
                    action(R.id.action_actionCheckoutConfirmationFragment_to_dynamicContentFragment_checkout) { destinationId = R.id.dynamicContentFragment_checkout }
                    // the address page's "add" and edit links
                    action(R.id.actionCheckoutViewPagerFragmentToAddressEditFragment) { destinationId = R.id.addressEditFragment }
                    // the address page's terms link: the general terms' page, as the summary's link opens it (toGeneralTerms)
                    action(R.id.termsFragment) {
                        destinationId = R.id.dynamicContentFragment_checkout
                        // Actions carry these defaults, so a navigate call with this action id
                        // needs no arguments; arguments passed with the call are merged over them.
                        defaultArguments.putAll(mapOf("pageName" to "agb", "contentId" to null, "title" to null, "dateMillis" to -1L, "asDialog" to false))
                    }
                    // the login page's register link where the country has no registration (Switzerland)
                    action(R.id.action_checkoutViewPagerFragment_to_registrationDisabledDialogFragment) { destinationId = R.id.registrationDisabledDialogFragment_checkout }
                }
                fragment<BankAccountInformationFragment>(R.id.bankAccountInformationFragment)
                fragment<InstallmentPlanSelectionFragment>(R.id.installmentPlanSelectionFragment)
                fragment<AddressEditFragment>(R.id.addressEditFragment) {
                    // the suggestions of the form's address check
                    action(R.id.actionAddressEditFragmentToAddressSuggestionFragmentCheckout) { destinationId = R.id.addressSuggestionFragment }
                }
                fragment<AddressSuggestionFragment>(R.id.addressSuggestionFragment)
                fragment<CheckoutConfirmationFragment>(R.id.checkoutConfirmationFragment) {
                    action(R.id.action_actionCheckoutConfirmationFragment_to_dynamicContentFragment_checkout) { destinationId = R.id.dynamicContentFragment_checkout }
                    action(R.id.action_actionCheckoutConfirmationFragment_to_rateAppDialog_checkout) { destinationId = R.id.rateAppDialog_checkout }
                }
                fragment<DynamicContentFragment>(R.id.dynamicContentFragment_checkout)
                dialog<RateAppDialog>(R.id.rateAppDialog_checkout)
                dialog<de.galronia.app.fragment.dialog.RegistrationDisabledDialogFragment>(R.id.registrationDisabledDialogFragment_checkout)
                // The download sheet of a content page's documents (the terms page's entry), as in the main graph.
                action(R.id.action_global_DownloadBottomSheetFragment) { destinationId = R.id.downloadBottomSheetFragment }
                dialog<de.galronia.app.legalassets.DownloadBottomSheetFragment>(R.id.downloadBottomSheetFragment) {
                    // The sheet receives its models as a Parcelable array, so this type tells
                    // Navigation how to read a DownloadableUiModel array from the bundle.
                    argument("uiModels") { type = androidx.navigation.NavType.ParcelableArrayType(de.galronia.app.dynamiccontent.model.DownloadableUiModel::class.java) }
                }
            }
        }

        // Passing true also reports fragments held in child fragment managers, not only those in
        // this activity's manager.
        supportFragmentManager.registerFragmentLifecycleCallbacks(listener.value, true)

        if (isTablet(this)) {
            // On tablets a touch outside the dialog-sized window does not close the checkout.
            setFinishOnTouchOutside(false)
        }
        // On tablets the checkout is shown in a dialog-sized window
        val window = window
        val context = window.context
        // Example: a 1600 by 2560 pixel display gives a 1280 by 2304 window, 80 percent of the
        // width and 90 percent of the height.
        if (isTablet(context)) {
            val width = (context.resources.displayMetrics.widthPixels * CheckoutActivity.DIALOG_WIDTH_MULTIPLIER).toInt()
            val height = (context.resources.displayMetrics.heightPixels * CheckoutActivity.DIALOG_HEIGHT_MULTIPLIER).toInt()
            window.setLayout(width, height)

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(listener.value)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The toolbar's home button: on the cart or the client error screen it leaves the
        // activity, elsewhere it moves up one destination in the graph; returning true marks the
        // item as handled.
        if (itemId == android.R.id.home) {
            val actualDestination = navigationHelper.value.stack.peek()
            val destination = actualDestination?.info?.id
            // && binds tighter than ||, so each side needs a non-null id; a null top of stack
            // falls through to navigateUp.
            if (destination != null && destination == R.id.cartFragment || (destination != null && destination == R.id.checkoutKitClientErrorFragment )) {
                finish()
            } else {
                navigationHelper.value.navigateUp()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Fractions of the display's pixel width and height used for the tablet window in
         * onCreate.
         */
        private const val DIALOG_WIDTH_MULTIPLIER = 0.8
        private const val DIALOG_HEIGHT_MULTIPLIER = 0.9
    }
}
