/*
 * Tests the product page's wish list checkbox end to end. The first click must check the box and
 * store the shown variant's SKU through WishListDao. It must also record one onProductImpression
 * tracking call with that variant. The second click must uncheck the box and empty the stored
 * list.
 */
package de.galronia.app.product.detail.fragment

import android.widget.CheckBox
import app.wishlist.dao.WishListDao
import de.galronia.app.R
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.product.model.ProductTrackingInfo
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository

/** The product page's wish list toggle adds the shown variant to the wish list (tracked), shows it there, and removes it again. */
class ProductWishListJobTest : ProductPageTest() {
    @Test
    fun theToggleAddsTheShownVariantAndRemovesItAgain() {
        val sink = RecordingFake(TrackingRepository::class.java)
        GlobalContext.get().loadModules(listOf(module {
            factory { de.galronia.app.domain.tracking.product.usecase.TrackProductAddToWishlistUseCase(sink.instance) }
        }), allowOverride = true)
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        val toggle = { page().requireView().findViewById<CheckBox>(R.id.button_wishlist) }
        // The DAO stores SKUs as strings, so the expected list holds the string form of the
        // variant SKU.
        val skus = { runBlocking { GlobalContext.get().get<WishListDao>().getAll().map { it.sku } } }
        assertFalse(toggle().isChecked)

        toggle().performClick()
        await({ "wish list: ${skus()}" }) { toggle().isChecked && skus() == listOf("733100001") }
        // The add is tracked through the overridden TrackProductAddToWishlistUseCase, which
        // records it under onProductImpression.
        await({ "tracked: ${sink.calls}" }) { sink.called("onProductImpression").isNotEmpty() }
        assertEquals(733100001L, (sink.called("onProductImpression").single().second.single() as ProductTrackingInfo).selectedVariantSku)

        toggle().performClick()
        // The second click must reverse both the checkbox and the stored entry.
        await({ "wish list: ${skus()}" }) { !toggle().isChecked && skus().isEmpty() }
    }
}
