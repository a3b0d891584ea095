package Xl

import android.view.View
import app.ui.binding.VideoPlayerBinding
import app.video.tracking.VideoPlaybackAction
import de.galronia.app.common.player.BasePlayerFragment

// kind 0: a thumbnail of the carousel was clicked; otherwise: the player's play/pause button was clicked.
class CarouselClickListener(
  private val kind: Int,
  private val first: Any,
  private val second: Any,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        // Kind 0 needs the thumbnail adapter first and its holder second, or the casts throw
        // ClassCastException.
        val adapter = first as ProductDetailViewState
        val holder = second as ThumbnailViewHolder
        adapter.onThumbnailClicked.invoke(holder.bindingAdapterPosition)
      }
      else -> {
        val binding = first as VideoPlayerBinding
        val fragment = second as BasePlayerFragment
        binding.playIcon.visibility = View.GONE
        fragment.trackVideoEvent(VideoPlaybackAction.Start)
        val videoUri = fragment.playerViewModel.streamUri
        if (videoUri != null) {
          val player = fragment.exoPlayer
          // Without a video URI or a player, the button is only hidden and Start still reported.
          if (player != null) {
            player.pause()
            fragment.playVideo(videoUri, null)
          }
        }
      }
    }
  }
}
