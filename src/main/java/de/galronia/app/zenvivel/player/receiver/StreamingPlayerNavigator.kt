/*
 * Turns navigation intents from the streaming player into actions on the main screen. Each handler
 * is an extension on StreamingPlayerNavigator that reads typed extras from the intent and returns
 * without effect when a required extra is absent. It then casts the navigator to MainActivity to
 * request authorization, publish a destination or show parameter through its mainViewModel, or
 * report a closed player. The receivers call these handlers from onReceive, so the navigator they
 * hold must actually be a MainActivity, or the cast throws ClassCastException.
 */
package de.galronia.app.zenvivel.player.receiver

import android.app.Activity
import android.content.Intent
import android.os.Build
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.player.model.AuthorizationRequestFeature
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

interface StreamingPlayerNavigator {

    companion object {
        @JvmStatic
        fun StreamingPlayerNavigator.handleAuthorizationRequest(
            activity: Activity,
            intent: Intent
        ) {
            // Above TIRAMISU (API 33) the class-checked overload is used, while 33 and below use
            // the deprecated untyped call; a missing extra returns before anything is requested.
            val navigationParameters =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "extra_show_information",
                        StreamShowNavigationParameter::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<StreamShowNavigationParameter>("extra_show_information")
                } ?: return
            // The feature arrives as a Serializable extra; on the older path a value of another
            // type becomes null through as? and also ends the handler.
            val authorizationRequestFeature =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "extra_authorization_request_feature",
                        AuthorizationRequestFeature::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("extra_authorization_request_feature") as? AuthorizationRequestFeature
                } ?: return

            (this as MainActivity).requestAuthorization(activity, navigationParameters, authorizationRequestFeature)
        }

        @JvmStatic
        fun StreamingPlayerNavigator.handleProductDetail(activity: Activity, intent: Intent) {
            // Only the StreamShow variant of ProductDetailNavArgs is read, and without it no
            // destination is sent.
            val streamShow =  if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "extra_product_detail_nav_args",
                    ProductDetailNavArgs.StreamShow::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<ProductDetailNavArgs.StreamShow>(
                    "extra_product_detail_nav_args"
                )
            } ?: return

            // Navigation is requested by handing a NavigationDestination.ProductDetail to
            // mainViewModel, not by starting a screen here.
            val vm = (this as MainActivity).mainViewModel
            vm.sendNavigationDestination(NavigationDestination.ProductDetail(streamShow))
        }

        @JvmStatic
        fun StreamingPlayerNavigator.handleNewPlayerScreen(
            activity: Activity,
            intent: Intent
        ) {
            // The new show's parameter replaces the current one in mainViewModel; an intent
            // without extra_new_show_information changes nothing.
            val newStreamShowInformation =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "extra_new_show_information",
                        StreamShowNavigationParameter::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<StreamShowNavigationParameter>(
                        "extra_new_show_information"
                    )
                } ?: return

            (this as MainActivity).mainViewModel.setCurrentStreamShowNavigationParameter(newStreamShowInformation)
        }

        @JvmStatic
        fun StreamingPlayerNavigator.handleShowPlayerClosed(
            activity: Activity,
            intent: Intent
        ) {
            // Both the closed show and its played time are required: an intent without the time
            // extra yields the default -1, which maps to null and returns, so a sent -1 is dropped
            // too, while 125 reaches onStreamShowPlayerClosed as 125L.
            val closedStreamShowInformation =
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "extra_closed_show_information",
                        StreamShowNavigationParameter::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<StreamShowNavigationParameter>(
                        "extra_closed_show_information"
                    )
                } ?: return
            // -1 marks a missing played time
            val playedTimeInSeconds = intent.getLongExtra("extra_played_time_in_seconds", -1)
                .let { if (it == -1L) null else it } ?: return

            (this as MainActivity).onStreamShowPlayerClosed(
                activity,
                closedStreamShowInformation,
                playedTimeInSeconds
            )
        }
    }
}
