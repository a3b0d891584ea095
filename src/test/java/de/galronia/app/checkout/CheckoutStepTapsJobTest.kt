package de.galronia.app.checkout

import android.view.View
import androidx.viewpager.widget.ViewPager
import de.galronia.app.R
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import de.galronia.app.fragment.CheckoutAddressFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checkout's steps by taps: the summary's address "Change" opens the address page, its "Continue to
 * payment" the payment page, whose "Save" leads back to the summary; the payment "Change" opens the
 * payment page and the done address step's marker the address page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutStepTapsJobTest : CheckoutPagerTest() {
    @Test
    fun theSummarysChangeRowsAndStepMarkersLeadToTheAddressAndPaymentPagesAndBack() {
        annasBasket(koin)
        val (started, pager) = startCheckout()
        val activity = started.get()
        val pages = activity.findViewById<ViewPager>(R.id.pager)
        fun change(row: Int) = activity.findViewById<View>(row)
            .findViewById<View>(R.id.checkout_profile_payment_method_fragment_updated_payment_method_text_input_edit_text)

        change(R.id.invoice_address_include).performClick()
        await { pages.currentItem == 1 }
        assertEquals(1, pages.currentItem)
        pager.awaitPage<CheckoutAddressFragment>().binding!!.confirmButton.performClick()
        await { pages.currentItem == 2 }
        assertEquals(2, pages.currentItem)
        pager.awaitPage<CheckoutPaymentFragment>().binding!!.buttonSave.performClick()
        await { pages.currentItem == 3 && activity.findViewById<View>(R.id.payment_type_include).isShown }
        assertEquals(3, pages.currentItem)

        change(R.id.payment_type_include).performClick()
        await { pages.currentItem == 2 }
        assertEquals(2, pages.currentItem)
        activity.findViewById<View>(R.id.breadcrumb_step2).performClick()
        await { pages.currentItem == 1 }
        assertEquals(1, pages.currentItem)
    }
}
