/*
 * Adapter for the carousel's thumbnail strip. Each item is an image card whose click sends the
 * holder's adapter position to onThumbnailClicked. Images show their thumbnailUrl, and other media
 * show imageUrl plus a second image and the playing foreground. The selected item gets the overlay
 * and the selected state.
 */
package Xl

import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailUiModel.MediaCarousel.Media

class ProductDetailViewState(
  val onThumbnailClicked: (Int) -> Unit,
) : ListAdapter<Media, RecyclerView.ViewHolder>(diffCallback) {

  companion object {
    private val diffCallback = object : DiffUtil.ItemCallback<Media>() {
      override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean {
        // Any change in isSelected makes the items differ, so the diff replaces that row rather
        // than updating it in place.
        return oldItem == newItem && oldItem.isSelected == newItem.isSelected
      }
      override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean {
        // Contents compare only the URL the thumbnail shows: thumbnailUrl for an Image, imageUrl
        // otherwise.
        val oldUrl = if (oldItem is Media.Image) oldItem.thumbnailUrl else oldItem.imageUrl
        val newUrl = if (newItem is Media.Image) newItem.thumbnailUrl else newItem.imageUrl
        return oldUrl == newUrl
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ImageCardBinding
      .bind(
        LayoutInflater.from(parent.context).inflate(R.layout.image_card, parent, false),
      )

    val holder = ThumbnailViewHolder(binding)
    // The listener is attached once per holder, not per bind. It reads bindingAdapterPosition at
    // click time, so it follows whatever item the holder shows then.
    holder.itemView.setOnClickListener(
      CarouselClickListener(
        0,
        this,
        holder,
      ),
    )
    return holder
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val viewHolder = holder as ThumbnailViewHolder
    val imageLoader = viewHolder.imageLoader
    val binding = viewHolder.binding
    getItem(position)?.let {
      // Every view is first reset to the unselected image look, because a reused holder would
      // otherwise keep a video's secondary image and foreground.
      binding.root.isSelected = false
      binding.overlayView.visibility = GONE
      binding.primaryImage.run {
        imageLoader.clear(this)
      }
      binding.secondaryImage.visibility = GONE
      // selectedForeground is the default for every item, and videos replace it with
      // playingForeground further down.
      binding.root.foreground = viewHolder.selectedForeground
      val imageUrlToLoad = if (it is Media.Image) it.thumbnailUrl else it.imageUrl
      imageLoader.load(binding.primaryImage, imageUrlToLoad)
      binding.overlayView.visibility = if (it.isSelected) VISIBLE else GONE
      binding.root.isSelected = it.isSelected
      if (it is Media.Video) {
        binding.secondaryImage.visibility = VISIBLE
        binding.root.foreground = viewHolder.playingForeground
      }
    }
  }
}
