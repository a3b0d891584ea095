/*
 * Holds one image card of the thumbnail strip and the two foreground drawables its adapter
 * switches between.
 */
package Xl

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import app.ui.binding.ImageCardBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.galronia.app.R

class ThumbnailViewHolder(
  val binding: ImageCardBinding,
) : MediaCarouselViewHolder(binding.root) {
  val context: Context = binding.root.context

  override val progressIndicator: CircularProgressIndicator = binding.progressIndicator

  /**
   * Built once per holder on first access. The resource is cast to GradientDrawable and tinted
   * light_blue7, so it must inflate as a gradient shape.
   */
  val selectedForeground: Drawable by lazy {
    (ContextCompat.getDrawable(
      context,
      R.drawable.shape_foreground_thumb,
    ) as GradientDrawable).apply {
      setColor(ContextCompat.getColor(context, R.color.light_blue7))
    }
  }

  /**
   * A plain color drawable of overlay_dark, also created on first access.
   */
  val playingForeground: ColorDrawable by lazy {
    ContextCompat.getColor(context, R.color.overlay_dark)
      .toDrawable()
  }
}
