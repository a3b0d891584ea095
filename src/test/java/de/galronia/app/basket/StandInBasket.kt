package de.galronia.app.basket

import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavType
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.basket.service.BasketService
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.basket.model.BasketItemUpstream
import de.galronia.app.domain.basket.usecase.AddItemToBasketUseCase
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import session.SessionRepository
import stubs.backend.BackendStandIn
import tracking.TrackingRepository

/** The class setup of the Basket tab's tests: the app's Koin over the backend stand-in and a host for the tab, ended after each test. */
abstract class BasketTabTest {
    init {
        BasketScreenTest.reportUncaught()
    }

    protected val standIn = BackendStandIn.shared()
    protected val koin = de.galronia.app.data.startAppKoin()
    protected val activity = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    open fun tearDown() = endBasketTest(koin, activity)
}

/** Anna logged in with [quantity] of product 417530001 in her basket on the stand-in; the basket's id. */
internal fun annasBasket(koin: Koin, quantity: Int = 1): String = runBlocking {
    koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
    koin.get<AddItemToBasketUseCase>().execute(BasketItemUpstream(sku = 417530001L, quantity = quantity, trackingSource = null))
    koin.get<BasketService>().getBasketId()!!
}

/** Tear-down: closes the test's [activities]; the next test starts with no basket and no session, and Koin stopped. */
internal fun endBasketTest(koin: Koin, vararg activities: ActivityController<*>?) {
    try {
        activities.forEach { it?.pause()?.stop()?.destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    } finally {
        runCatching { runBlocking { koin.get<BasketService>().deleteLocalBasket() } }
        runCatching { runBlocking { koin.get<SessionRepository>().clearSession() } }
        stopKoin()
    }
}

/** Sets up [controller]'s activity with the Basket tab's graph as MainActivity builds it; its basket screen. */
internal fun openBasketTab(controller: ActivityController<AppCompatActivity>): BasketFragment {
    val activity = controller.setup().get()
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
    host.navController.graph = host.navController.createGraph(R.id.cart_nav_graph, R.id.cart_tab_root) {
        fragment<BasketFragment>(R.id.cart_tab_root) {
            action(R.id.action_basketFragment_to_basketSoldOutItemsDialogFragment) { destinationId = R.id.basketSoldOutItemsDialogFragment }
        }
        dialog<BasketSoldOutItemsDialogFragment>(R.id.basketSoldOutItemsDialogFragment) { argument("areAllProductsSoldOut") { type = NavType.BoolType } }
    }
    shadowOf(Looper.getMainLooper()).idle()
    return host.childFragmentManager.primaryNavigationFragment as BasketFragment
}

/** Clicks the basket screen's checkout button; the activity that starts. */
internal fun startedByCheckout(basket: BasketFragment): Intent {
    basket.requireView().findViewById<Button>(R.id.button_checkout).performClick()
    var started: Intent? = null
    Screen.await { started = shadowOf(basket.requireActivity()).nextStartedActivity; started != null }
    return started!!
}

/** Taps the second product of [screen]'s recommendations row [rowId] once two show; the list click [tracking] records for it. */
internal fun tapSecondRecommendation(screen: BasketFragment, rowId: Int, tracking: RecordingFake<TrackingRepository>): ListClickTrackingParameters<*> {
    val row = { screen.requireView().findViewById<ComposeView>(rowId).getChildAt(0) as AndroidComposeView }
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
    val clickable = { nodes(row().semanticsOwner.unmergedRootSemanticsNode).filter { it.config.getOrNull(SemanticsActions.OnClick) != null } }
    Screen.await { clickable().size >= 2 }
    clickable()[1].config[SemanticsActions.OnClick].action!!.invoke()
    Screen.await { tracking.called("trackListClick").isNotEmpty() }
    return tracking.called("trackListClick").single().second.single() as ListClickTrackingParameters<*>
}
