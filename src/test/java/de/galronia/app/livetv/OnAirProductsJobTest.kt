/*
 * Checks the on-air product slider on the Live TV page against the use case the app itself
 * resolves from Koin. The test records tracking calls with a fake, reads the first on-air product
 * name per channel, and waits for the slider to show the starting channel's first product. It
 * switches the pager to the extra channel and waits for the slider's view model to follow. It then
 * binds the first tile by hand, taps it, and checks the product detail arguments and the tracked
 * list click.
 */
package de.galronia.app.livetv

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.operation.OperationResult
import app.product.list.ProductItemAdapter
import de.galronia.app.KoinStoppedTest
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.onair.GetOnAirProductsPerChannelUseCase
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.click.model.ListClickTrackingParameters
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.home.startStandInKoin
import de.galronia.app.main.MainActivity
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.dsl.module
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import tracking.TrackingRepository

/** The Live TV page's on-air product slider shows the shown channel's on-air products; a tile opens its product and its click is tracked. */
class OnAirProductsJobTest : KoinStoppedTest() {
    /**
     * Polls what with 50 ms of looper time plus 20 ms of real sleep per round for up to 60 s. A
     * final call after the deadline either returns its value or fails with checkNotNull's message.
     */
    private fun <T : Any> await(what: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            what()?.let { return it }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        return checkNotNull(what()) { "condition not met within 60 s" }
    }

    @Test
    fun sliderShowsTheShownChannelsOnAirProductsAndATileOpensItsProduct() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        val koin = startStandInKoin(module { single { tracking.instance } })
        // The cast assumes the use case succeeds, so any other result throws ClassCastException;
        // first() throws on an empty list.
        fun onAir(channel: TvChannel) = runBlocking {
            (koin.get<GetOnAirProductsPerChannelUseCase>().execute(channel) as OperationResult.Success<List<Product>>).data.first().name
        }
        // This is read before the page opens, so awaitEither can still accept this name if the
        // on-air slot changes meanwhile.
        val before = onAir(TvChannel.HSE24EXTRA)
        val (controller, page) = openHomePage(HomeTabType.LiveTv.Main.position)
        val view = page.requireView()
        val tiles = view.findViewById<android.view.View>(R.id.on_air_products_container).findViewById<RecyclerView>(R.id.loading_list_recycler)
        fun shown() = (tiles.adapter as ProductItemAdapter).currentList.firstOrNull()?.name
        await { shown()?.takeIf { it == onAir(TvChannel.HSE24) } }

        view.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(TvChannel.channels.indexOf(TvChannel.HSE24EXTRA), false)
        val slider = page.childFragmentManager.findFragmentById(R.id.on_air_products_container) as OnAirIxbeRoFragment
        // on air before the app fetched it or after (a slot may end in between)
        val product = Screen.awaitEither(before, { onAir(TvChannel.HSE24EXTRA) }) { it == shown() && slider.onAirViewModel.channel == TvChannel.HSE24EXTRA }

        // The tile as the list binds it (the page's pager gives the row no height under Robolectric): a tap opens the product.
        val adapter = tiles.adapter as ProductItemAdapter
        // View type 0 and position 0 give the first tile; createViewHolder followed by
        // bindViewHolder does what the list would do on layout.
        val holder = adapter.createViewHolder(tiles, 0).also { adapter.bindViewHolder(it, 0) }
        assertEquals(product, holder.itemView.findViewById<android.widget.TextView>(R.id.product_item_name).text.toString())
        holder.itemView.performClick()
        val detail = await { (page.requireActivity() as MainActivity).navHost!!.childFragmentManager.fragments.lastOrNull() as? ProductDetailFragment }
        val args = detail.requireArguments().getParcelable<ProductDetailNavArgs>("productDetailNavArgs")
        assertTrue(args.toString(), args is ProductDetailNavArgs.TvShow && args.sku == adapter.currentList.first().sku && args.tvChannel == TvChannel.HSE24EXTRA)
        // This is polled because the click may be recorded after performClick returns; only calls
        // carrying product information match.
        val click = await { tracking.called("trackListClick").firstOrNull()?.second?.first() as? ListClickTrackingParameters.WithProductInformation }
        assertEquals(adapter.currentList.first().sku, click.product.sku.variantSku)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}
