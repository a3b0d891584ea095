// Stands in for the system's PDF engine (pdfium behind android.graphics.pdf.PdfProcessor), whose native
// library no JVM loads: a Robolectric shadow that reads a document's page count and page size from its
// page objects and renders a page as blank paper, so that PdfRenderer and the app's PdfPageAdapter run.
package de.galronia.app.pdf

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.FileInputStream
import java.io.IOException

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class PdfProcessorStandIn {
    private var pages = 0
    private var width = 0
    private var height = 0

    @Implementation
    protected fun __constructor__() {}

    @Implementation
    protected fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if (!text.startsWith("%PDF-")) throw IOException("Unable to load the document!")
        pages = Regex("""/Type\s*/Page(?![a-zA-Z])""").findAll(text).count()
        val box = Regex("""/MediaBox\s*\[\s*(\S+)\s+(\S+)\s+(\S+)\s+(\S+)\s*]""").find(text)?.groupValues?.drop(1)?.map { it.toFloat() }
            ?: listOf(0f, 0f, 612f, 792f)
        width = (box[2] - box[0]).toInt()
        height = (box[3] - box[1]).toInt()
    }

    @Implementation protected fun getNumPages(): Int = pages
    @Implementation protected fun getPageWidth(page: Int): Int = width
    @Implementation protected fun getPageHeight(page: Int): Int = height
    @Implementation protected fun retainPage(page: Int) {}
    @Implementation protected fun releasePage(page: Int) {}
    @Implementation protected fun ensurePdfDestroyed() { pages = 0 }

    @Implementation
    protected fun renderPage(page: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) {
        bitmap.eraseColor(Color.WHITE)
    }
}
