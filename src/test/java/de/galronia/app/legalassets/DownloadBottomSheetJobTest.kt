package de.galronia.app.legalassets

import android.app.DownloadManager
import app.di6.DownloadBottomSheetAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn

/** The download sheet lists a page's documents; a tap on one downloads it from the backend through the DownloadManager. */
class DownloadBottomSheetJobTest : StandInAppTest() {
    @Test
    fun aDocumentsTapDownloadsIt() {
        val controller = startApp()
        try {
            val activity = controller.get()
            val terms = BackendStandIn.start() + "files/terms.pdf"
            activity.navController!!.navigate(DownloadBottomSheetAction(arrayOf(
                DownloadableUiModel("Terms and conditions", terms, false), DownloadableUiModel("Withdrawal form", BackendStandIn.start() + "files/withdrawal.pdf", false))))
            val sheet = Screen.awaitValue { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<DownloadBottomSheetFragment>().firstOrNull()?.view }
            Screen.await { "Withdrawal form" in Screen.visibleText(sheet) }
            // The header text comes first, then the titles in the order the models were passed.
            assertEquals(listOf("Download", "Terms and conditions", "Withdrawal form"), Screen.visibleText(sheet))

            clickText(sheet, "Terms and conditions")
            val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
            Screen.await { downloads.requestCount == 1 }
            // Request ids 0 to 10 are scanned because the shadow's id for the single request is
            // not fixed here; firstNotNullOf throws if none of those ids holds a request.
            assertEquals(terms, shadowOf((0L..10L).firstNotNullOf { downloads.getRequest(it) }).uri.toString())
        } finally {
            // Teardown sits in finally so the activity is destroyed even when an assertion fails.
            controller.pause().stop().destroy()
        }
    }
}
