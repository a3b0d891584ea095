/*
 * Holds one zoomable image layout and the optional video callback that the adapter's bind step
 * attaches to the play button.
 */
package Xl

import android.net.Uri
import app.ui.binding.ZoomableImageBinding
import com.google.android.material.progressindicator.CircularProgressIndicator

class VideoCarouselViewHolder(
  val binding: ZoomableImageBinding,
  val onVideoClick: ((Uri) -> Unit)?,
) : MediaCarouselViewHolder(binding.root) {
  override val progressIndicator: CircularProgressIndicator = binding.progressIndicator
}
