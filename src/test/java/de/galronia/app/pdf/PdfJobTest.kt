package de.galronia.app.pdf

import android.app.DownloadManager
import android.content.Intent
import android.view.View
import de.galronia.app.R
import de.galronia.app.pdf.fragment.PdfFragment
import de.galronia.app.product.detail.fragment.ProductPageTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class PdfJobTest : ProductPageTest() {
    /** Job G7: the product's legal information link downloads its PDF through the DownloadManager; an unfinished download ends in the error text. */
    @Test
    fun legalInformationDownloadsThePdfAndAnUnfinishedDownloadShowsTheError() {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        await("legal information link") { page().requireView().findViewById<View>(R.id.text_legals).isShown }
        page().requireView().findViewById<View>(R.id.text_legals).performClick()
        val shownPdf = { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<PdfFragment>().firstOrNull()?.takeIf { it.view != null } }
        await("pdf screen") { destination() == R.id.pdfFragment && shownPdf() != null }
        val pdf = shownPdf()!!
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.legals_title), pdf.getSubtitle())

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        await({ "download enqueued; error shown: " + pdf.view?.findViewById<View>(R.id.empty_text)?.isShown }) { downloads.requestCount == 1 }
        val request = (0L..10L).firstNotNullOf { downloads.getRequest(it) }
        val url = shadowOf(request).uri.toString()
        assertTrue(url, url.startsWith("http") && url.endsWith("733100/legal.pdf"))

        // The system reports the download finished, but it did not succeed: no file, the error shows.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        await("error text") { pdf.view?.findViewById<View>(R.id.empty_text)?.isShown == true }
    }
}
