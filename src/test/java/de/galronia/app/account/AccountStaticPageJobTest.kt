package de.galronia.app.account

import de.galronia.app.R
import de.galronia.app.account.model.AccountUiEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Account tab's imprint link opens the shop's imprint page (a content page loaded by its name). */
class AccountStaticPageJobTest : StandInAppTest() {

    @Test
    fun imprintOpensTheImprintContentPage() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        val texts = activity.openAccountEntry(AccountUiEvent.Navigation.StaticPage(StaticPageType.IMPRINT), "Beispiel Versand GmbH")
        assertTrue(texts.toString(), texts.any { "Beispiel Versand GmbH" in it })
        assertEquals(R.id.dynamicContentFragment, activity.navController!!.currentDestination!!.id)
        controller.finishLoggedIn()
    }
}
