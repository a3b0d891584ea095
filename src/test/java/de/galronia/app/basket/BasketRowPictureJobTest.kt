package de.galronia.app.basket

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric

/** The Basket tab's row of Anna's item shows the item's picture (loaded from the stand-in) and its SKU label. */
class BasketRowPictureJobTest : StandInAppTest() {
    @Test
    fun theRowShowsThePictureAndSku() {
        val koin = GlobalContext.get()
        annasBasket(koin)
        Screen.animationsOff()
        koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val activity = controller.get()
            activity.findViewById<android.view.View>(R.id.bottom_bar_cart).performClick()
            val row = { (activity.navHost!!.childFragmentManager.primaryNavigationFragment as? BasketFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view_basket)?.getChildAt(0) }
            val picture = { row()?.findViewById<ImageView>(R.id.basket_item_image)?.drawable?.let { (it as? TransitionDrawable)?.getDrawable(1) ?: it } }
            Screen.await { picture() is BitmapDrawable }
            assertTrue("${picture()}", picture() is BitmapDrawable)
            assertEquals(activity.getString(R.string.cart_brand_item_code, "417530"), row()!!.findViewById<TextView>(R.id.basket_item_sku).text.toString())
        } finally {
            endBasketTest(koin, controller)
        }
    }
}
