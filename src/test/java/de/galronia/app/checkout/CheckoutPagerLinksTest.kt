/*
 * Opens a checkout from a one-item basket and taps the terms link inside the summary's terms
 * checkbox. It then waits for text from the terms page to show and checks that the checkout's
 * navigation sits on the dynamic content destination.
 */
package de.galronia.app.checkout

import com.google.android.material.checkbox.MaterialCheckBox
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.basket.annasBasket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The order summary's terms link opens the general terms' content page ("agb"). */
@RunWith(RobolectricTestRunner::class)
class CheckoutPagerLinksTest : CheckoutPagerTest() {
    @Test
    fun theTermsLinkOpensTheTermsPage() {
        annasBasket(koin)
        val (started, _) = startCheckout()
        val activity = started.get()

        // The checkbox is looked up inside the secondary summary button include, where the link
        // text sits.
        tapLink(activity.findViewById<android.view.View>(R.id.secondary_order_summary_button_include)
            .findViewById<MaterialCheckBox>(R.id.check_terms_acceptance_material_check_box))
        val text = { Screen.visibleText(activity.window.decorView) }
        // Screen.visibleText collects the texts on screen; the test waits until one of them
        // contains a phrase from the terms content.
        await { text().any { "Beispiel Versand GmbH" in it } }
        // Repeats the check after the wait and prints the visible texts if it fails.
        assertTrue(text().toString(), text().any { "Beispiel Versand GmbH" in it })
        assertEquals(R.id.dynamicContentFragment_checkout, started.navHost().navController.currentDestination!!.id)
    }
}
