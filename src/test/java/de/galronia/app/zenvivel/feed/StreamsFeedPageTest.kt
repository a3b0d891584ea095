package de.galronia.app.zenvivel.feed

import de.galronia.app.account.StandInAppTest
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.post.model.PostsCarouselUiEvent
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.player.model.ExoPlayerPool
import androidx.lifecycle.lifecycleScope
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Home's Stream page: the running app shows the stand-in's live, upcoming and recorded streams. */
class StreamsFeedPageTest : StandInAppTest() {
    /**
     * The activity is paused, stopped and destroyed, and then the main looper runs for one more
     * second, so work posted during shutdown still runs within the test.
     */
    @After fun tearDown() {
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /**
     * `streamPage()` sets this, and every test calls it first; otherwise the teardown would hit an
     * uninitialized lateinit.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /** Starts the main screen on Home's Stream page and returns the page. */
    private fun streamPage(): StreamsFeedFragment {
        // `openHomePage` returns the activity controller together with the fragment shown on the
        // given tab.
        val (started, page) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        controller = started
        assertTrue(page.toString(), page is StreamsFeedFragment)
        return page as StreamsFeedFragment
    }

    /**
     * Reads the view model through the backing field of the fragment's `by lazy` delegate; calling
     * `value` creates the view model if the page has not yet done so.
     */
    private fun viewModelOf(page: StreamsFeedFragment) = (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
        .apply { isAccessible = true }.get(page) as Lazy<*>).value as StreamsFeedViewModel

    /**
     * Polls `what` up to 1000 times and returns its first non-null result, or null after roughly
     * 1000 × (100 + 20) ms of loop time. Callers add `!!`, so a timeout shows up as a
     * NullPointerException.
     */
    private fun <T : Any> await(what: () -> T?): T? {
        // Each round lets the main looper run for 100 ms, so posted UI and coroutine work moves
        // on, then sleeps 20 ms so background threads can deliver.
        for (i in 0 until 1000) { what()?.let { return it }; ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        return null
    }

    @Test
    fun streamPageShowsTheStandInsStreams() {
        val viewModel = viewModelOf(streamPage())

        val titles = listOf("Pfannen-Special live", "Serum-Check", "Decken für kalte Tage")
        var shown = emptyList<String>()
        // Up to 3000 polling rounds, because the feed can reach Complete before all three shows
        // have arrived.
        for (i in 0 until 3000) {
            val state = viewModel.uiState.value
            if (state is StreamsFeedUiState.Complete) {
                // Only the three show section kinds add shows; all other sections give nothing,
                // and the result is the list of show titles.
                shown = state.uiModels.flatMap { item ->
                    when (item) {
                        is StreamsFeedItemUiModel.LiveShow -> listOf(item.show)
                        is StreamsFeedItemUiModel.UpcomingShowsCarouselItems -> item.shows
                        is StreamsFeedItemUiModel.RecordedShows -> item.shows
                        else -> emptyList()
                    }
                }.map { it.profile.showTitle }
                // Stops as soon as every expected title is present; the list may hold more.
                if (shown.containsAll(titles)) break
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        // The failure message holds the last state and the titles seen, to show how far loading
        // got.
        assertTrue("${viewModel.uiState.value} $shown", shown.containsAll(titles))
    }

    /** Tapping a product of the Stream page opens its detail page with the product's stream. */
    @Test
    fun productTapOpensTheProductWithItsStream() {
        val page = streamPage()
        val viewModel = viewModelOf(page)
        // Waits until the Complete sections include a product slider and not just any Complete
        // state.
        val sections = await { (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.takeIf { m -> m.any { it is StreamsFeedItemUiModel.ProductSlider } } }!!
        val index = sections.indexOfFirst { it is StreamsFeedItemUiModel.ProductSlider }
        val product = (sections[index] as StreamsFeedItemUiModel.ProductSlider).productItemUiModels.first()
        // The pager's page has no height under Robolectric, so its product row is not laid out: the tile's
        // click event goes to the page's click handler the row calls (private; scope and sheet are unused here).
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(page, StreamsFeedUiEvent.ClickEvent.ProductClicked(product.sku), null, null)

        // The detail page is expected to be the last fragment added to the navigation host.
        val detail = await { page.requireActivity().let { it as MainActivity }.navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment }
        val args = detail!!.requireArguments().getParcelable<ProductDetailNavArgs>("productDetailNavArgs")
        // The arguments must name the stream entry point, the tapped SKU and a non-blank stream
        // URL.
        assertTrue(args.toString(), args is ProductDetailNavArgs.StreamsFeed && args.sku == product.sku && args.streamUrl.isNotBlank())
    }

    /** The Stream page's posts carousel: "See all" opens the posts feed. */
    @Test
    fun seeAllPostsOpensThePostsFeed() {
        val page = streamPage()
        val viewModel = viewModelOf(page)
        await { (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.firstOrNull { it is StreamsFeedItemUiModel.PostCarouselItems } }!!
        // The carousel is not laid out (see above): its event goes to the handler the page gives it.
        PostsCarouselUiEventHandler(page, ExoPlayerPool(page.requireContext()))(PostsCarouselUiEvent.SeeAllPostsClicked)

        val activity = page.requireActivity() as MainActivity
        // The test passes once the navigation controller's current destination is the posts
        // screen.
        assertTrue(await { activity.navController?.currentDestination?.takeIf { it.id == de.galronia.app.R.id.postsFragment } } != null)
    }

    /** A show's creator avatar opens the creator's profile. */
    @Test
    fun showCreatorAvatarOpensTheProfile() {
        val page = streamPage()
        val viewModel = viewModelOf(page)
        // The first show of the recorded section is used; `first()` throws if that section is
        // empty.
        val show = await { (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.firstNotNullOfOrNull { (it as? StreamsFeedItemUiModel.RecordedShows)?.shows?.first() } }!!
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(page, StreamsFeedUiEvent.ClickEvent.ShowItemCreatorAvatarClicked(show), page.lifecycleScope, null)

        // The profile is looked up as the host's primary navigation fragment.
        val profile = await { (page.requireActivity() as MainActivity).navHost!!.childFragmentManager.primaryNavigationFragment as? CreatorProfileFragment }
        val creator = profile!!.requireArguments().getParcelable<CreatorIdentifier>("creatorIdentifier")
        // The profile must be opened by creator id, and the id must be the show profile's id.
        assertTrue(creator.toString(), creator == CreatorIdentifier.Id(show.profile.id))
    }
}
