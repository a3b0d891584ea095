/*
 * Starts Koin with the app's modules plus overrides that build the impression and click tracking
 * use cases on one recording TrackingRepository, then logs in, adds one item and opens the
 * Wishlist tab of the real MainActivity. A local await idles the main looper and sleeps until a
 * condition holds, up to 60 seconds, and its failure message lists every call recorded so far. The
 * test reads the fragment's view model to wait for the item, checks a single impression for it,
 * then drives an image click through WishListUiEventHandler and checks the click tracking.
 * tearDown destroys the activity, logs out and stops Koin in that order.
 */
package de.galronia.app.wishlist

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.startApp
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tracking.click.usecase.TrackListClickUseCase
import de.galronia.app.domain.tracking.impression.model.VisibleItemsTrackingParameters
import de.galronia.app.domain.tracking.impression.usecase.TrackVisibleItemsUseCase
import de.galronia.app.domain.wishlist.model.AddToWishListItem
import de.galronia.app.domain.wishlist.usecase.AddToWishListUseCase
import de.galronia.app.home.startStandInKoin
import de.galronia.app.main.MainActivity
import de.galronia.app.wishlist.model.WishListUiEvent
import de.galronia.app.wishlist.model.WishListUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import tracking.TrackingRepository
import java.util.concurrent.TimeUnit

/**
 * The Wishlist tab of the running app (wishListModule's view model and tracking delegates) tracks
 * the items its list shows, once they stay in view, and the item whose picture is clicked; only
 * the tracking sink of the two use cases is recorded.
 */
@RunWith(RobolectricTestRunner::class)
class WishListTrackingJobTest {
    /**
     * Both overriding use cases share this recorder, so impressions and clicks land in the same
     * call list.
     */
    private val sink = RecordingFake(TrackingRepository::class.java)
    /**
     * Koin starts as the test instance is built, before the test method runs.
     */
    private val koin = startStandInKoin(module {
        factory { TrackVisibleItemsUseCase.WishListItemsUseCase(sink.instance) }
        factory { TrackListClickUseCase.WishListItems(sink.instance) }
    })
    /**
     * Nullable so tearDown also works when the test fails before the activity starts.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // The activity goes first, then a second of looper time lets its pending work run out.
        controller?.pause()?.stop()?.destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // runCatching keeps a failing logout from hiding the test's own result; Koin must still
        // run here, so stopKoin comes after.
        runCatching { runBlocking { koin.get<SessionRepository>().logout() } }
        stopKoin()
    }

    /**
     * Polls without any coroutine support, since the conditions read plain fields and recorded
     * calls.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what; tracked: ${sink.calls}" }
            // Each round advances the looper clock by 50 ms, so a second of showing the item takes
            // about 20 rounds.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun theWishListTracksItsShownItemsAndTheClickedItem() {
        runBlocking {
            // Logs in before adding, so the item lands on the customer's list that the tab then
            // loads.
            koin.get<SessionRepository>().login(Credentials("anna@example.org", "secret1"))
            koin.get<AddToWishListUseCase>().execute(AddToWishListItem(417530L, 417530001L, 49.99, "EUR"))
        }
        controller = startApp()
        val activity = controller!!.get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_wishlist
        // Assigned inside the wait below, once the resumed fragment is found.
        lateinit var screen: WishListFragment
        await("the wish list screen") {
            (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? WishListFragment)?.takeIf { it.isResumed }
                ?.also { screen = it } != null
        }
        // Waits for exactly one ui model, the seeded item.
        await("the wish list's item") { (screen.viewModel.uiState.value as? WishListUiState.Complete)?.uiModels?.size == 1 }
        val item = (screen.viewModel.uiState.value as WishListUiState.Complete).uiModels.single()

        // shown for a second: one impression of the item, at its place in a list of one
        await("the impression") {
            Screen.visibleText(activity.window.decorView) // lays the list out, as a device's frames do
            sink.called("trackVisibleItems").isNotEmpty()
        }
        // single() requires exactly one trackVisibleItems call with one argument; a second
        // impression of the same item would fail here.
        val shown = sink.called("trackVisibleItems").single().second.single() as VisibleItemsTrackingParameters.Wishlist
        // Index 0 paired with the item's variant sku.
        assertEquals(listOf(0 to 417530001L), shown.items.map { it.index to it.value.variantSku })
        assertEquals(1, shown.total)

        // its picture opens the product and is tracked as a click on the list's first item
        WishListUiEventHandler(screen).invoke(WishListUiEvent.ImageClick(item))
        await("the click") { sink.called("trackListClick").isNotEmpty() }
        val clicked = sink.called("trackListClick").single().second.single() as ListClickTrackingParameters.Wishlist
        // Position 0 of a list of 1 item.
        assertEquals(listOf(0, 1), listOf(clicked.position, clicked.itemCount))
        assertEquals(417530001L, clicked.wishListItem.variantSku)
    }
}
