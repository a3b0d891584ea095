/*
 * Shows each page of an already opened PdfRenderer as a bitmap in a RecyclerView list. The adapter
 * owns the renderer: the item count is its page count, each bind opens, renders and closes one
 * page, and detaching from the RecyclerView closes the renderer, so the adapter cannot bind again
 * after that. The view holder carries the scale chosen from isTwoPane.
 */
package app.pdfviewer

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoBinding

internal class PdfPageAdapter(
    private val pdfRenderer: PdfRenderer,
    private val isTwoPane: Boolean
) : RecyclerView.Adapter<PdfPageViewHolder>() {
    override fun getItemCount(): Int {
        return pdfRenderer.pageCount
    }

    override fun onBindViewHolder(holder: PdfPageViewHolder, position: Int) {
        // PdfRenderer allows only one open page at a time, so the page is closed at the end of
        // every bind.
        val page = pdfRenderer.openPage(position)
        with(holder) {
            binding.photoView.apply {
                isGone = true
            }
            binding.progressIndicator.isVisible = true

            val pdfPageResult = runCatching {
                // Page size in points is multiplied by the holder scale: a 595 by 842 page at
                // scale 2 gives a 1190 by 1684 ARGB_8888 bitmap, about 8 MB.
                Bitmap.createBitmap(
                    page.width * holder.scale,
                    page.height * holder.scale,
                    Bitmap.Config.ARGB_8888,
                )
            }.mapCatching { pdfBitmap ->
                page.render(pdfBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                pdfBitmap
            }.onSuccess { pdfBitmap ->
                binding.photoView.apply {
                    setImageBitmap(pdfBitmap)
                    isVisible = true
                }
                binding.progressIndicator.isGone = true
            }

            // On failure the photo stays hidden, the progress indicator stays shown and the error
            // is only logged with Timber.
            pdfPageResult.exceptionOrNull()?.let { throwable ->
                timber.log.Timber.e(throwable, "Maybe something went wrong no idea")
            }
        }
        page.close()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfPageViewHolder {
        // Two-pane layouts render at scale 2 and single-pane layouts at scale 1.
        return PdfPageViewHolder(PhotoBinding.inflate(LayoutInflater.from(parent.context), parent, false), if (isTwoPane) 2 else 1)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        pdfRenderer.close()
    }
}
