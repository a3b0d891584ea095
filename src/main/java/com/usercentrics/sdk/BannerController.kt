/*
 * Shows the consent banner in a dialog and reports its dismissal back to the caller. A show call
 * stores the caller's callback and asks the SDK from SdkFacade.getInstance to present a layer.
 * Inside that callback one BannerDialog is built from the UI data, with customization colors, font
 * size, toggle colors and button settings turned into a ThemeData; the second-layer variant then
 * switches the dialog to its second layer. The dialog and the callback are shared state: later
 * show calls reuse the dialog until Coordinator.onDismissed runs, which notifies the caller once,
 * stops avatar image loads, closes the dialog and resets the shared dependencies.
 */
package com.usercentrics.sdk

import analytics.AnalyticsManager
import android.content.Context
import androidx.core.view.children
import com.usercentrics.sdk.models.settings.PredefinedUIVariant
import com.usercentrics.sdk.ui.PredefinedUIDependencyManager
import com.usercentrics.sdk.ui.banner.BannerAnimation
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.firstLayer.FirstLayerView
import com.usercentrics.sdk.ui.secondLayer.SecondLayerView
import app.services.ConsentSdk
import app.consent4.ConsentUiResponder
import app.services.ConsentUserResponse
import extensions.openHtml
import extensions.parseColorOrNull
import java.lang.ref.WeakReference
import kotlin.math.roundToLong
import logging.UiLogger
import uiholder.ConsentUiData
import app.uc.theme.ButtonTheme
import uitheme.ButtonThemes
import app.uc.theme.ColorPalette
import app.uc.theme.FontSize
import app.uc.theme.FontTheme
import app.uc.theme.ThemeData
import app.uc.theme.ToggleTheme

class BannerController(
    context: Context,
    val service: ConsentUiResponder,
) {
    /**
     * Held weakly, so once the context is collected the presentation callbacks and openLink return
     * without doing anything.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Set by getOrCreateDialog and cleared only by Coordinator.onDismissed, so a controller has at
     * most one dialog between dismissals.
     */
    var dialog: BannerDialog? = null
    /**
     * Each show call replaces it, so only the latest caller is notified; onDismissed clears it
     * after invoking it.
     */
    var dismissCallback: ((ConsentUserResponse?) -> Unit)? = null

    fun showFirstLayer(callback: (ConsentUserResponse?) -> Unit) {
        dismissCallback = callback
        doShowFirstLayer()
    }

    private fun doShowFirstLayer() {
        val sdk = SdkFacade.getInstance()
        // The dialog can only be built once presentLayer hands over the UI data; getInstance
        // throws when the SDK has no instance or no successful ready result, so a show call made
        // too early fails at once.
        sdk.presentLayer(null, null) { uiData: ConsentUiData ->
            val context = contextRef.get() ?: return@presentLayer
            getOrCreateDialog(context, sdk, null, false, uiData)
        }
    }

    fun showSecondLayer(callback: (ConsentUserResponse?) -> Unit) {
        dismissCallback = callback
        openToSecondLayer()
    }

    private fun openToSecondLayer() {
        val sdk = SdkFacade.getInstance()
        sdk.presentLayer(null, PredefinedUIVariant.SECOND_LAYER) { uiData: ConsentUiData ->
            val context = contextRef.get() ?: return@presentLayer
            // If a dialog already exists it is reused, so this switches the open banner to its
            // second layer rather than opening another dialog.
            getOrCreateDialog(context, sdk, null, false, uiData).showSecondLayer(null)
        }
    }

    /**
     * Builds the theme from uiData only on first creation; while a dialog exists all arguments are
     * ignored, so UI data from a later presentation does not restyle it.
     */
    private fun getOrCreateDialog(
        context: Context,
        sdk: ConsentSdk,
        message: Int?,
        landscapeModeOverride: Boolean,
        uiData: ConsentUiData,
    ): BannerDialog {
        // An already created dialog is reused
        val existingDialog = dialog
        if (existingDialog != null) {
            return existingDialog
        }
        val uiHolder = uiData.holder
        val services = uiData.services
        val ariaLabels = uiHolder.viewData.settings.labels.ariaLabels
        // The shared dependencies are set only when the UI data carries services; otherwise
        // PredefinedUIDependencyManager keeps whatever it already holds.
        if (services != null) {
            val logger = UiLogger(services.loggerLevel)
            val cookieInformationService = services.cookieInformationService
            val analyticsManager = AnalyticsManager(sdk)
            PredefinedUIDependencyManager.logger = logger
            PredefinedUIDependencyManager.cookieInformationService = cookieInformationService
            PredefinedUIDependencyManager.analyticsManager = analyticsManager
            PredefinedUIDependencyManager.ariaLabels = ariaLabels
        }

        val customization = uiHolder.viewData.settings.customization
        val color = customization.color
        val shades = color.shadedColor
        // Every color except the accent may be null when its string does not parse; a null accent
        // color throws at the !! and stops creation.
        val colors = ColorPalette(
            parseColorOrNull(shades.primary),
            parseColorOrNull(shades.secondary),
            parseColorOrNull(shades.tertiary),
            parseColorOrNull(shades.quaternary),
            parseColorOrNull(color.backgroundColor),
            parseColorOrNull(color.secondaryBackgroundColor),
            parseColorOrNull(color.tabColor),
            parseColorOrNull(color.linkColor),
            parseColorOrNull(color.overlayColor.applyOpacity(color.overlayOpacity)),
            parseColorOrNull(color.accentColor)!!,
        )

        val fontSize = customization.font.fontSize
        // Four sizes step down by two from the base plus two, so a font size of 14 gives 16, 14,
        // 12 and 10.
        val fonts = FontTheme(FontSize(fontSize + 2, fontSize, fontSize - 2, fontSize - 4))

        val toggleColors = color.toggleColors
        // If any of the six toggle colors fails to parse, the !! throws inside runCatching and the
        // whole toggle theme becomes null instead of partly filled.
        val toggleTheme = runCatching {
            ToggleTheme(
                parseColorOrNull(toggleColors.activeBackground)!!,
                parseColorOrNull(toggleColors.inactiveBackground)!!,
                parseColorOrNull(toggleColors.disabledBackground)!!,
                parseColorOrNull(toggleColors.activeIcon)!!,
                parseColorOrNull(toggleColors.inactiveIcon)!!,
                parseColorOrNull(toggleColors.disabledIcon)!!,
            )
        }.getOrNull()

        val cornerRadius = customization.cornerRadius
        val buttons = ButtonThemes(
            ButtonTheme.from(color.acceptButton),
            ButtonTheme.from(color.denyButton),
            ButtonTheme.from(color.okButton),
            ButtonTheme.from(color.saveButton),
            ButtonTheme.from(color.manageButton),
        )
        val theme = ThemeData(colors, fonts, toggleTheme, buttons, cornerRadius)

        // The Coordinator is an inner class, so it reads and clears this controller's dialog and
        // callback fields.
        val newDialog = BannerDialog(context, theme, service, message, landscapeModeOverride, Coordinator(), uiHolder)
        dialog = newDialog
        return newDialog
    }

    /**
     * Receives dismissal and link events from the dialog and its views; onDismissed is the only
     * place where this controller's dialog state is torn down.
     */
    inner class Coordinator {
        fun onDismissed(response: ConsentUserResponse?) {
            // The caller is notified before any teardown, and the callback is cleared so a second
            // dismissal does not notify again.
            dismissCallback?.invoke(response)
            dismissCallback = null
            val dialog = dialog
            if (dialog != null) {
                val bannerView = dialog.bannerView
                if (bannerView != null) {
                    // Stops loading the avatar image of the layer that is shown
                    val view = bannerView.container.children.first()
                    if (view is FirstLayerView) {
                        val imageView = view.findViewById<UCImageView>(
                            com.usercentrics.sdk.ui.R.id.ucPredefinedUiAvatarImage
                        )
                        imageView?.loadingJob?.cancel(null)
                    } else if (view is SecondLayerView) {
                        val imageView = view.findViewById<UCImageView>(
                            com.usercentrics.sdk.ui.R.id.ucb2AvatarImage
                        )
                        imageView?.loadingJob?.cancel(null)
                    }
                }
                val transition = dialog.transition
                if (transition != null) {
                    // The dialog's own teardown runs either as the end callback of the exit
                    // animation or immediately when the transition is not animated or missing.
                    val callback = dialog::dismissDialogEffectively
                    if (transition.isAnimated) {
                        transition.animate(BannerAnimation.Kind.EXIT, callback)
                    } else {
                        callback()
                    }
                } else {
                    dialog.dismissDialogEffectively()
                }
            }
            // Cleared at once, even while an exit animation is still running, so the next show
            // call builds a new dialog.
            this@BannerController.dialog = null
            dismissCallback = null
            // Resets the dependencies set by getOrCreateDialog, so the next dialog starts from the
            // manager's reset state.
            PredefinedUIDependencyManager.reset()
        }

        fun openLink(link: String?) {
            // A null link becomes an empty string and is still passed to openHtml.
            val htmlString = link ?: ""
            val context = contextRef.get() ?: return
            context.openHtml(htmlString)
        }
    }
}

// Prefixes the color with the opacity as a two-digit hex alpha; blank colors give an empty string
private fun String.applyOpacity(opacity: Double): String {
    if (isBlank()) {
        return ""
    }
    // Opacity is scaled to 0 to 255 and rounded, for example 0.5 gives 128, hex 80; a single hex
    // digit gets a leading zero, so 0.02 gives 5, written 05.
    var alpha = java.lang.Long.toHexString((opacity * 255).roundToLong())
    if (alpha.length == 1) {
        alpha = "0$alpha"
    }
    // A leading # is dropped, so #FF0000 with opacity 1.0 becomes ffFF0000 without a #.
    return if (this[0] == '#') {
        alpha + substring(1)
    } else {
        alpha + this
    }
}
