/*
 * Tests the stock reminder confirmation link through the app's navigation. The first test
 * registers a reminder through RegisterForRenreZoUseCase and takes the token from the mail the
 * shared backend put in its outbox. It opens the link with that id and waits for the confirmation
 * title in the sheet. The second opens the link with an id the backend does not know. It expects
 * the not-found message, formatted with the customer service number, under the error headline.
 */
package de.galronia.app.product.detail.fragment

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.product.usecase.RegisterForRenreZoUseCase
import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/**
 * The stock reminder mail's link opens the confirmation sheet (RenreZoConfirmationStatusDialogFragment
 * in the main graph, its view model from productDetailModule), which confirms the reminder at the shop.
 */
class RenreZoConfirmationJobTest : ProductPageTest() {
    /**
     * Returns an empty list until the current dialog is the confirmation sheet and its window
     * exists, so callers can poll it.
     */
    private fun sheetText(): List<String> =
        (shownDialog() as? RenreZoConfirmationStatusDialogFragment)?.dialog?.window?.decorView?.let(Screen::visibleText).orEmpty()

    @Test
    fun theMailsLinkConfirmsTheStockReminder() {
        val outbox = stubs.backend.BackendStandIn.shared().shop.outbox
        runBlocking {
            GlobalContext.get().get<RegisterForRenreZoUseCase>()
                .execute(RegisterForRenreZoUseCase.EmailAndSku("ann@example.org", "417530002"))
        }
        // Mails are matched on their string form, and last takes the newest one of this type to
        // this address in the shared outbox.
        val mail = outbox.last { it.toString().contains("ann@example.org") && it.toString().contains("STOCK_REMINDER_DOI") }
        // The token's string form carries surrounding quotes, which trim removes.
        val id = mail["token"].toString().trim('"')

        openLink("https://www.shop.example/stock-reminder?stock_reminder_id=$id")
        await("confirmation sheet") { destination() == R.id.renreZoConfirmationStatusDialogFragment }
        val confirmed = RuntimeEnvironment.getApplication().getString(R.string.renrezo_confirmation_title)
        await({ "confirmed: ${sheetText()}" }) { confirmed in sheetText() }
    }

    @Test
    fun anUnknownReminderShowsNotFoundWithTheCustomerServiceNumber() {
        openLink("https://www.shop.example/stock-reminder?stock_reminder_id=no-such-reminder")
        await("confirmation sheet") { destination() == R.id.renreZoConfirmationStatusDialogFragment }
        val app = RuntimeEnvironment.getApplication()
        // The expected message is built with the customer service number as its format argument,
        // as the sheet's text must contain it.
        val notFound = app.getString(R.string.error_article_not_found, app.getString(R.string.customer_service_dial_de))
        await({ "not found: ${sheetText()}" }) { sheetText().any { notFound in it } }
        // The headline must be a whole text entry on the sheet, while the message need only be
        // contained in one.
        assertTrue(sheetText().toString(), app.getString(R.string.app_error_headline) in sheetText())
    }
}
