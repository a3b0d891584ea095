package de.galronia.app.checkout

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.Screen.await
import de.galronia.app.addresssuggestion.AddressSuggestionFragment
import de.galronia.app.search.result.node
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.basket.annasBasket
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.fragment.CheckoutAddressFragment
import de.galronia.app.fragment.CheckoutViewPagerFragment
import address.AddressRepository
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import app.tallevik.TalleVik
import kotlinx.coroutines.runBlocking
import session.SessionRepository
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Add an address: the address page's "add" opens the address form (AddressEditFragment in the
 * checkout's graph); a post code of the wrong length shows the field's error and disables "save"; the filled form is
 * checked at the shop, whose suggestions open (AddressSuggestionFragment); "apply" saves the chosen
 * one with the customer, and the address page lists it after the checkout's next verification.
 * Editing a row's address replaces it; the page's terms link opens the terms page.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutAddressEditTest : CheckoutPagerTest() {
    @Test
    fun anAddedAddressIsSavedAndListedOnTheAddressPage() {
        val (host, form) = openAddForm()
        fun type(field: Int, text: String) = form.findViewById<EditText>(field).setText(text)
        type(R.id.address_form_input_1, "Anna")
        type(R.id.address_form_input_2, "Berg")
        type(R.id.address_form_input_3, "Lindenweg")
        type(R.id.address_form_input_4, "7")
        type(R.id.address_form_input_6, "Hamburg")
        type(R.id.address_form_input_5, "204")
        // a post code marked wrong: "save" is disabled, so it is not sent
        assertTrue(form.findViewById<TextInputLayout>(R.id.address_form_layout_5).isErrorEnabled)
        assertFalse(form.findViewById<TextView>(R.id.primary_button).isEnabled)
        type(R.id.address_form_input_5, "20459")
        assertFalse(form.findViewById<TextInputLayout>(R.id.address_form_layout_5).isErrorEnabled)
        assertTrue(form.findViewById<TextView>(R.id.primary_button).isEnabled)
        form.findViewById<TextView>(R.id.primary_button).performClick()

        // the shop's suggestions, the first (the completed address) chosen: apply
        applySuggestion(host)

        // saved, back on the pager, whose address page lists the new address
        val listed = addressesListed(host) { rows -> rows.any { it.contains("Lindenweg") } }
        assertTrue(listed.toString(), listed.any { it.contains("Lindenweg") })
    }

    /** A new German address may be a pack station: its tab's form saves it as the customer's, and the page lists it. */
    @Test
    fun anAddedPackStationIsSavedAndListed() {
        val (host, form) = openAddForm()
        val packTab = form.findViewById<TextView>(R.id.footer_text)
        assertTrue(packTab.visibility == android.view.View.VISIBLE)
        packTab.performClick()
        fun type(field: Int, text: String) = form.findViewById<EditText>(field).setText(text)
        type(R.id.address_form_input_7, "Anna")
        type(R.id.address_form_input_8, "Berg")
        type(R.id.address_form_input_9, "20459")
        type(R.id.address_form_input_10, "Hamburg")
        type(R.id.address_form_input_11, "123456789")
        type(R.id.address_form_input_12, "105")
        form.findViewById<TextView>(R.id.secondary_button).performClick()

        val listed = addressesListed(host) { rows -> rows.any { "Packstation: 105" in it } }
        assertTrue(listed.toString(), listed.any { "Packstation: 105" in it && "Hamburg" in it })
    }

    /** A row's edit icon opens the form with its address; the changed street replaces the saved one. */
    @Test
    fun anEditedAddressReplacesTheSavedOne() {
        annasBasket(koin)
        runBlocking {
            koin.get<AddressRepository>().addDeliveryAddress(koin.get<SessionRepository>().getToken()!!,
                Address.Postal("Hafenstrasse", "9", Salutation.MS, "Anna", "Berg", "20459", "Hamburg", "DE"))
        }
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val page = pager.awaitPage<CheckoutAddressFragment>()
        await { (page.binding?.contentLayout?.childCount ?: 0) == 2 }
        page.binding!!.contentLayout.getChildAt(1).findViewById<android.view.View>(R.id.address_item_icon).performClick()

        val host = started.navHost()
        val form = awaitAddressForm(host).requireView()
        val street = form.findViewById<EditText>(R.id.address_form_input_3)
        assertTrue(street.text.toString(), street.text.toString() == "Hafenstrasse")
        street.setText("Elbchaussee")
        form.findViewById<TextView>(R.id.primary_button).performClick()
        applySuggestion(host)

        val listed = addressesListed(host) { rows -> rows.any { it.contains("Elbchaussee") } }
        assertFalse(listed.toString(), listed.any { it.contains("Hafenstrasse") })
    }

    /** In Switzerland the form's toolbar offers "remove": the address is deleted at the shop and the page lists it no more. */
    @Test
    fun aRemovedAddressIsNoLongerListed() {
        annasBasket(koin)
        koin.get<TalleVik>().setSelectedCountryCode("CH")
        val token = runBlocking { koin.get<SessionRepository>().getToken()!! }
        val addresses = koin.get<AddressRepository>()
        runBlocking { addresses.addDeliveryAddress(token, Address.Postal("Seefeldstrasse", "12", Salutation.MS, "Anna", "Berg", "8008", "Zuerich", "CH")) }
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val rows = pager.awaitPage<CheckoutAddressFragment>().binding!!.contentLayout
        val row = { (0 until rows.childCount).map(rows::getChildAt).firstOrNull { "Seefeldstrasse" in (it.findViewById<TextView>(R.id.address_item_address)?.text ?: "") } }
        await { row() != null }
        row()!!.findViewById<android.view.View>(R.id.address_item_icon).performClick()

        val host = started.navHost()
        val toolbar = awaitAddressForm(host).getToolbar()!!
        await { toolbar.menu.findItem(R.id.remove_button)?.isVisible == true }
        toolbar.menu.performIdentifierAction(R.id.remove_button, 0)

        val listed = addressesListed(host) { it.isNotEmpty() && it.none { a -> "Seefeldstrasse" in a } }
        val stored = runBlocking { addresses.getDeliveryAddressesAndIsCreateAllowed(token) }.deliveryAddresses
        assertFalse(listed.toString() + stored, stored.any { (it as? Address.Postal)?.street == "Seefeldstrasse" })
    }

    /** The address page's terms link opens the general terms' content page ("agb"), as the summary's does. */
    @Test
    fun theTermsLinkOpensTheTermsPage() {
        annasBasket(koin)
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val page = pager.awaitPage<CheckoutAddressFragment>()
        tapLink(page.binding!!.titleText)
        val text = { Screen.visibleText(started.get().window.decorView) }
        await { text().any { "Beispiel Versand GmbH" in it } }
        assertTrue(text().toString(), started.navHost().navController.currentDestination!!.id == R.id.dynamicContentFragment_checkout)
    }

    /** The address form, once [host] shows it. */
    /** Anna's checkout on its address page, whose "add" opened the form: the nav host and the form. */
    private fun openAddForm(): Pair<androidx.navigation.fragment.NavHostFragment, android.view.View> {
        annasBasket(koin)
        val (started, pager) = startCheckout()
        pager.selectStep(1)
        val page = pager.awaitPage<CheckoutAddressFragment>()
        await { (page.binding?.contentLayout?.childCount ?: 0) > 0 }
        page.binding!!.header.actionButton.performClick()
        val host = started.navHost()
        return host to awaitAddressForm(host).requireView()
    }

    private fun awaitAddressForm(host: androidx.navigation.fragment.NavHostFragment): AddressEditFragment {
        await { (host.childFragmentManager.primaryNavigationFragment as? AddressEditFragment)?.view != null }
        return host.childFragmentManager.primaryNavigationFragment as AddressEditFragment
    }

    /** Applies the first suggestion (the completed address) of the address check's sheet. */
    private fun applySuggestion(host: androidx.navigation.fragment.NavHostFragment) {
        await { (host.childFragmentManager.primaryNavigationFragment as? AddressSuggestionFragment)?.view != null }
        val sheet = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val apply = sheet.context.getString(R.string.button_apply)
        await { Screen.visibleText(sheet).contains(apply) }
        node(sheet) { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { it.text == apply } == true } }!!
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Back on the pager: the address page's rows' addresses, once [done] holds for them. */
    private fun addressesListed(host: androidx.navigation.fragment.NavHostFragment, done: (List<String>) -> Boolean): List<String> {
        await { host.childFragmentManager.primaryNavigationFragment is CheckoutViewPagerFragment }
        val page = (host.childFragmentManager.primaryNavigationFragment as CheckoutViewPagerFragment).awaitPage<CheckoutAddressFragment>()
        val listed = {
            val rows = page.binding?.contentLayout
            (0 until (rows?.childCount ?: 0)).mapNotNull { rows!!.getChildAt(it).findViewById<TextView>(R.id.address_item_address)?.text?.toString() }
        }
        await { done(listed()) }
        return listed()
    }
}
