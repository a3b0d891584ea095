/*
 * Base for both carousel holders: subclasses supply a progress indicator, and an image loader is
 * built for itemView on first use.
 */
package Xl

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import com.google.android.material.progressindicator.CircularProgressIndicator

abstract class MediaCarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  val imageLoader by lazy {
    ImageLoader(itemView)
  }

  abstract val progressIndicator: CircularProgressIndicator
}
