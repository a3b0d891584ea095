package de.galronia.app.legalassets

import android.app.DownloadManager
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.dynamiccontent.clickText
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
            val activity = controller.get()
            Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { "Beispiel Versand GmbH" in it } }
            val download = activity.getString(R.string.download)
            Screen.awaitValue { Screen.visibleText(activity.window.decorView).firstOrNull { it == download } }
            clickText(activity.window.decorView, download)
            val sheet = Screen.awaitValue { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<DownloadBottomSheetFragment>().firstOrNull()?.view }
            Screen.await { "AGB als PDF" in Screen.visibleText(sheet) }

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
