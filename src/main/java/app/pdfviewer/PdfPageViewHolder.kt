/*
 * Holds a page's inflated photo binding and the render scale chosen by the adapter.
 */
package app.pdfviewer

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoBinding

internal class PdfPageViewHolder(
    val binding: PhotoBinding,
    val scale: Int
) : RecyclerView.ViewHolder(binding.root)
