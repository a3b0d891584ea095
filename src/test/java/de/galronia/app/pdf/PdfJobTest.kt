/*
 * Drives the product page's legal information link into the PDF screen and checks how that screen
 * handles its download. openLegalInformation opens a product, clicks the link and waits until a
 * PdfFragment with a view is the current destination. Each test then takes the request queued with
 * the shadowed DownloadManager and sets the request's destination and status itself, as the
 * system's download service would. It then sends ACTION_DOWNLOAD_COMPLETE. The outcome is read
 * from the fragment's views: the empty text on failure, or one recycler page whose bitmap size
 * comes from PdfProcessorStandIn.
 */
package de.galronia.app.pdf

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R
import de.galronia.app.pdf.fragment.PdfFragment
import de.galronia.app.product.detail.fragment.ProductPageTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/**
 * Installs PdfProcessorStandIn for every test here, so the page count and page size the PDF screen
 * reads come from that shadow's parsing of the downloaded bytes.
 */
@Config(shadows = [PdfProcessorStandIn::class])
class PdfJobTest : ProductPageTest() {
    /**
     * Waits for the legal link to be shown before clicking it. It then waits until both the
     * destination id matches and a PdfFragment with a created view exists, and returns the
     * fragment that passed that wait.
     */
    private fun openLegalInformation(): PdfFragment {
        openProduct(733100001L, "Kuscheldecke Cashmere-Touch 150x200")
        await("legal information link") { page().requireView().findViewById<View>(R.id.text_legals).isShown }
        page().requireView().findViewById<View>(R.id.text_legals).performClick()
        // Yields null until the fragment's view exists, so the wait below keeps polling instead of
        // handing back a fragment without views.
        val shownPdf = { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<PdfFragment>().firstOrNull()?.takeIf { it.view != null } }
        await("pdf screen") { destination() == R.id.pdfFragment && shownPdf() != null }
        return shownPdf()!!
    }

    /** The product's legal information link downloads its PDF through the DownloadManager; an unfinished download ends in the error text. */
    @Test
    fun legalInformationDownloadsThePdfAndAnUnfinishedDownloadShowsTheError() {
        val pdf = openLegalInformation()
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.legals_title), pdf.getSubtitle())

        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        // The message is a lambda, so on timeout it reports whether the error text was already
        // showing when no request had arrived.
        await({ "download enqueued; error shown: " + pdf.view?.findViewById<View>(R.id.empty_text)?.isShown }) { downloads.requestCount == 1 }
        // The request id is not fixed by this test, so the first id in 0..10 that the shadow knows
        // is taken; firstNotNullOf throws if none has a request.
        val request = (0L..10L).firstNotNullOf { downloads.getRequest(it) }
        val url = shadowOf(request).uri.toString()
        // Only the scheme and the tail are checked, so the base URL is left to configuration; the
        // expected tail shares its leading six digits with the opened product number 733100001.
        assertTrue(url, url.startsWith("http") && url.endsWith("733100/legal.pdf"))

        // The system reports the download finished, but it did not succeed: no file, the error shows.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // The null-safe chain counts a missing view as not shown yet, so the wait keeps polling
        // rather than throwing.
        await("error text") { pdf.view?.findViewById<View>(R.id.empty_text)?.isShown == true }
    }

    /** The downloaded document (the stand-in's one-page PDF) shows its page. */
    @Test
    fun legalInformationShowsTheDownloadedDocumentsPage() {
        val pdf = openLegalInformation()
        val app = RuntimeEnvironment.getApplication()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        await("download enqueued") { downloads.requestCount == 1 }
        // The system's download service (none under Robolectric): it fetches the file and reports it done.
        val request = (0L..10L).firstNotNullOf { downloads.getRequest(it) }
        // Reads the bytes served at the request's URL on the JVM and writes them to
        // cacheDir/legal.pdf, so the screen opens whatever the backend serves for this product.
        val file = File(app.cacheDir, "legal.pdf").apply { writeBytes(URL(shadowOf(request).uri.toString()).readBytes()) }
        // The destination and STATUS_SUCCESSFUL are set before the broadcast, so whatever queries
        // the download afterwards finds a successful download at this file. The first test sends
        // the same broadcast without them and gets the error.
        request.setDestinationUri(Uri.fromFile(file))
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))

        val pages = pdf.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for one item and a bound holder at position 0; itemCount alone would not mean the
        // page has been bound to its view.
        await("first page shown") { pages.adapter?.itemCount == 1 && pages.findViewHolderForAdapterPosition(0) != null }
        val photo = pages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.photo_view) as android.widget.ImageView
        assertTrue(photo.isShown)
        val page = (photo.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The bitmap keeps the size the shadow reports: MediaBox x2 - x1 by y2 - y1 from the
        // served file, or 612 by 792 when the file has no MediaBox.
        assertEquals(595 to 842, page.width to page.height)
    }

    /** A download reported finished whose file is gone shows the error text instead of ending the app. */
    @Test
    fun aFinishedDownloadWithoutItsFileShowsTheError() {
        val pdf = openLegalInformation()
        val app = RuntimeEnvironment.getApplication()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        await("download enqueued") { downloads.requestCount == 1 }
        val request = (0L..10L).firstNotNullOf { downloads.getRequest(it) }
        // Points the successful download at a file nothing in this test writes, so the screen must
        // cope with a reported success whose file does not exist.
        request.setDestinationUri(Uri.fromFile(File(app.cacheDir, "missing.pdf")))
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        await("error text") { pdf.view?.findViewById<View>(R.id.empty_text)?.isShown == true }
    }
}
