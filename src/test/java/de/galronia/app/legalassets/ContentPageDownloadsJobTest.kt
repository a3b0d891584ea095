package de.galronia.app.legalassets

import android.app.DownloadManager
import android.view.View
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.dynamiccontent.clickText
import de.galronia.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A content page with a document (the stand-in's terms page, "agb") offers it: its download entry opens the download sheet, which downloads it. */
class ContentPageDownloadsJobTest : StandInAppTest() {
    @Test
    fun aPagesDownloadEntryOpensTheSheetWithItsDocument() {
        val controller = startApp("https://www.shop.example/entry/page-agb?title=AGB")
        try {
            val sheet = controller.get().openDownloadSheet("Beispiel Versand GmbH", "AGB als PDF")

            clickText(sheet, "AGB als PDF")
            val downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager::class.java))
            Screen.await { downloads.requestCount == 1 }
            val uri = shadowOf((0L..10L).firstNotNullOf { downloads.getRequest(it) }).uri.toString()
            assertTrue(uri, uri.startsWith("https://127.0.0.1:") && uri.endsWith("/media/content/agb.pdf"))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}

/** A page that loads twice as it opens (the view model's start and the fragment's resume), the stand-in's "Winterdeals" with two documents, lists each once. */
class ContentPageDocumentsOnceJobTest : StandInAppTest() {
    @Test
    fun eachDocumentIsListedOnce() {
        val controller = startApp("https://www.shop.example/entry/page-winter?title=Winterdeals")
        try {
            val sheet = controller.get().openDownloadSheet("Warme Angebote", "Pflegehinweise Wolldecken")
            assertEquals(listOf("Download", "Teilnahmebedingungen Winteraktion", "Pflegehinweise Wolldecken"), Screen.visibleText(sheet))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}

/** The page's download entry tapped once the page shows [text]: the sheet's view, once it lists [document]. */
private fun MainActivity.openDownloadSheet(text: String, document: String): View {
    Screen.awaitValue { Screen.visibleText(window.decorView).firstOrNull { text in it } }
    val download = getString(R.string.download)
    Screen.awaitValue { Screen.visibleText(window.decorView).firstOrNull { it == download } }
    clickText(window.decorView, download)
    val sheet = Screen.awaitValue { navHost!!.childFragmentManager.fragments.filterIsInstance<DownloadBottomSheetFragment>().firstOrNull()?.view }
    Screen.await { document in Screen.visibleText(sheet) }
    return sheet
}
