/*
 * Builds and shows the dialog that hosts the banner view, and later tears it down. Construction
 * does the work: it creates the toggle mediator, the banner view and its transition, places the
 * transition's root view in a full-screen, transparent, undimmed AlertDialog, shows it and then
 * reveals the banner, animated on a later main-loop pass or at once. The controller's Coordinator
 * links the two classes: cancelling the dialog calls its onDismissed, which in turn calls
 * dismissDialogEffectively here. showSecondLayer replaces the banner's content with a second-layer
 * view that shares the same toggle mediator, theme and coordinator.
 */
package com.usercentrics.sdk

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.usercentrics.sdk.ui.banner.BannerView
import com.usercentrics.sdk.ui.banner.UCBannerTransitionImpl
import com.usercentrics.sdk.ui.secondLayer.SecondLayerView
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerViewModelImpl
import com.usercentrics.sdk.ui.toggle.PredefinedUIToggleMediatorImpl
import app.consent4.ConsentUiResponder
import core.DialogCancelListener
import core.DialogShowListener
import core.DialogViews
import extensions.isActivityFinishing
import extensions.themed
import java.lang.ref.WeakReference
import bravovel.secondlayer.SecondLayerInitialState
import uiholder.ConsentUiHolder
import app.uc.theme.ThemeData

class BannerDialog(
    context: Context,
    val theme: ThemeData,
    val service: ConsentUiResponder,
    message: Int?,
    landscapeModeOverride: Boolean,
    val coordinator: BannerController.Coordinator,
    val uiHolder: ConsentUiHolder,
) {
    /**
     * If the context has been collected, init builds nothing and showSecondLayer returns without
     * effect.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Created in init and passed to the second-layer view model; dismissal disposes its bindings
     * and sets it to null.
     */
    var toggleMediator: PredefinedUIToggleMediatorImpl? = null
    var transition: UCBannerTransitionImpl? = null
    var bannerView: BannerView? = null
    var dialog: AlertDialog? = null
    /**
     * Read once on first use, so a later rotation does not change the value passed to the second
     * layer.
     */
    val landscapeMode: Boolean by lazy {
        getContext()?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    init {
        (getContext() as? Activity)?.window?.statusBarColor

        var themedContext = getContext()?.themed()
        val dialogContext = getContext()
        if (dialogContext != null) {
            toggleMediator = PredefinedUIToggleMediatorImpl()
            val newBannerView = BannerView(
                dialogContext,
                theme,
                themedContext ?: dialogContext.themed(),
                false,
            )
            newBannerView.id = R.id.ucPredefinedUiBannerView
            // Starts invisible so the banner appears only when the transition animates it in or
            // the non-animated branch below makes it visible.
            newBannerView.visibility = View.INVISIBLE
            transition = UCBannerTransitionImpl(dialogContext, theme, message, newBannerView, landscapeModeOverride)
            bannerView = newBannerView
            if (themedContext == null) {
                themedContext = dialogContext.themed()
            }
            // The dialog hosts the transition's root view rather than the banner view, so the
            // transition controls the background layout and the banner together.
            val rootView = transition!!.rootView

            // The dialog can be cancelled unless the service's dialog settings set disableDismiss
            // to true; missing settings leave it cancelable.
            val cancelable = service.dialogSettings?.disableDismiss != true
            // Cancelling reports a null response through the coordinator, which then also closes
            // this dialog.
            val onDismissCallback = { coordinator.onDismissed(null) }

            val builder = AlertDialog.Builder(themedContext, 2132083844)
            builder.setCancelable(cancelable)
            builder.setOnCancelListener(DialogCancelListener(onDismissCallback))
            builder.setView(rootView)
            val alertDialog = builder.create()
            alertDialog.setOnShowListener(DialogShowListener(alertDialog, false))
            alertDialog.show()
            DialogViews.prepare(rootView)
            val window = alertDialog.window
            // The window fills the screen with a transparent background and no dim, so what is
            // seen comes from the transition's layouts rather than the dialog's default frame.
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setDimAmount(0f)
            }
            dialog = alertDialog

            val currentTransition = transition
            if (currentTransition != null) {
                if (currentTransition.isAnimated) {
                    // Posting to the main looper runs the enter animation on a later pass of the
                    // main loop rather than inside the constructor.
                    Handler(Looper.getMainLooper()).post { currentTransition.animateEnter() }
                } else {
                    currentTransition.backgroundLayout.visibility = View.VISIBLE
                    currentTransition.bannerView.visibility = View.VISIBLE
                }
            }
        }
    }

    val linksSettings: LegalLinksSettings by lazy {
        LegalLinksSettings.init(openLegalInAppBrowser = false, followNavigationStack = true)
    }

    /**
     * Runs directly from the coordinator or at the end of the exit animation; the AlertDialog is
     * dismissed only while it is showing and its activity is not finishing, but in every case the
     * toggle bindings are disposed and all view references dropped.
     */
    fun dismissDialogEffectively() {
        val context = getContext()
        if (context != null && context.isActivityFinishing()) {
            clearMediator()
            toggleMediator = null
            dialog = null
            bannerView = null
            transition = null
            return
        }
        val currentDialog = dialog
        if (currentDialog != null && currentDialog.isShowing) {
            dialog?.dismiss()
        }
        clearMediator()
        toggleMediator = null
        dialog = null
        bannerView = null
        transition = null
    }

    /**
     * Listeners are cleared first, then every category and service toggle binding is disposed
     * before both maps are emptied.
     */
    private fun clearMediator() {
        toggleMediator?.let {
            val serviceToggles = it.serviceToggles
            it.listeners.clear()
            val categoryToggles = it.categoryToggles
            categoryToggles.values.forEach { bindings ->
                bindings.values.forEach { binding ->
                    binding.dispose()
                }
            }
            serviceToggles.values.forEach { bindings ->
                bindings.values.forEach { binding ->
                    binding.dispose()
                }
            }
            categoryToggles.clear()
            serviceToggles.clear()
        }
    }

    fun getContext(): Context? = contextRef.get()

    fun showSecondLayer(initialState: SecondLayerInitialState?) {
        val context = getContext() ?: return
        val consentManager = uiHolder.consentManager
        val texts = uiHolder.texts
        val viewData = uiHolder.viewData
        val settings = viewData.settings
        val secondLayerSettings = settings.secondLayer
        val controllerId = viewData.controllerId
        val labels = settings.labels
        // Requires the mediator created in init, so this must be called before dismissal and only
        // when init had a context.
        val mediator = toggleMediator!!
        val isLandscape = landscapeMode
        val links = linksSettings
        // The view model gets the dialog's mediator, theme and coordinator, so toggles and
        // dismissal go through the same objects as the first layer.
        val secondLayerViewModel = UCSecondLayerViewModelImpl(
            context,
            mediator,
            consentManager,
            texts,
            secondLayerSettings,
            controllerId,
            initialState,
            null,
            labels,
            theme,
            isLandscape,
            coordinator,
            links,
            null,
        )
        val banner = bannerView
        // The first-layer content is removed and replaced by the second-layer view, after the
        // banner background is set to the theme's background color.
        if (banner != null) {
            val bannerTheme = banner.theme
            banner.applyBackgroundColor(bannerTheme.colors.backgroundColor)
            val container = banner.container
            container.removeAllViews()
            val secondLayerView = SecondLayerView(banner.viewContext, bannerTheme)
            secondLayerView.bindViewModel(secondLayerViewModel)
            container.addView(secondLayerView)
        }
    }
}
