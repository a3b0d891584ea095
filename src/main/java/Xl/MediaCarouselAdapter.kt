/*
 * Shows each media item full size in a zoomable image layout. Every item loads its imageUrl. Only
 * videos get a visible play button, and its click passes the item's videoUri to the optional
 * callback that each view holder carries.
 */
package Xl

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ZoomableImageBinding
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailUiModel.MediaCarousel.Media

class MediaCarouselAdapter(
  private val onVideoClick: ((Uri) -> Unit)?,
) : ListAdapter<Media, RecyclerView.ViewHolder>(diffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ZoomableImageBinding.bind(
      LayoutInflater.from(parent.context).inflate(R.layout.zoomable_image, parent, false)
    )
    // The callback is stored on each holder so the bind step can read it. With a null callback the
    // play button still shows for videos, but a click does nothing.
    return VideoCarouselViewHolder(binding, onVideoClick)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as VideoCarouselViewHolder
    val imageLoader = viewHolder.imageLoader
    val binding = viewHolder.binding
    getItem(position)?.let {
      binding.imageView.run {
        // Holders are reused, so the image, button visibility and listener are reset before
        // loading. Otherwise a holder that last showed a video would keep a visible button bound
        // to the old URI.
        imageLoader.clear(this)
        binding.imagePlayer.visibility = View.GONE
        binding.imagePlayer.setOnClickListener(null)
        imageLoader.load(this, it.imageUrl)
        if (it is Media.Video) {
          binding.imagePlayer.visibility = View.VISIBLE
          binding.imagePlayer.setOnClickListener { _ -> viewHolder.onVideoClick?.invoke(it.videoUri) }
        }
      }
    }
  }

  companion object {
    private val diffCallback = object : DiffUtil.ItemCallback<Media>() {
      // Identity and contents use the same test, so an item whose URLs are unchanged is not
      // rebound by the diff.
      override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
        return areMediaEqual(oldItem, newItem)
      }

      override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
        return areMediaEqual(oldItem, newItem)
      }

      // Two images are equal when their imageUrl matches. Two videos also need an equal videoUri.
      // An image and a video with the same imageUrl count as equal, because the URI check applies
      // only when both are videos.
      private fun areMediaEqual(oldItem: Media, newItem: Media): Boolean {
        return (if (oldItem is Media.Video && newItem is Media.Video)
          oldItem.videoUri == newItem.videoUri
        else true) && oldItem.imageUrl == newItem.imageUrl
      }
    }
  }
}
