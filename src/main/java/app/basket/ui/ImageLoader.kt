/*
 * Binds an article image to an ImageView. The view gets a click listener that passes the article
 * id back to the implementer's onItemClick. A non-blank URL is then loaded with Glide, and a
 * missing URL gets a placeholder icon.
 */
package app.basket.ui

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import de.galronia.app.R
import java.util.concurrent.TimeUnit

interface ImageLoader {

    fun onItemClick(articleId: Long)

    fun bindImage(view: ImageView, url: String?, articleId: Long, timeout: Int) {
        view.setOnClickListener(
            ClickListener(
                articleId,
                this
            )
        )
        // For a null URL the safe call gives null, so null, empty and blank URLs all take the else
        // branch.
        when (url?.isNotBlank()) {
            true -> {
                // The timeout goes to Glide's HTTP URL loader as its connection timeout, and all
                // cache strategies are kept on disk.
                val options = RequestOptions()
                    .centerCrop()
                    .set(HttpGlideUrlLoader.TIMEOUT, timeout)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                val thisRequest = Glide
                    .with(
                        view.context
                    )
                    .applyDefaultRequestOptions(options)
                    .load(url)
                // A second request for the same URL with a copy of the options is the error
                // fallback, so a failed load is tried once more before giving up.
                val clone = Glide
                    .with(
                        view.context
                    )
                    .applyDefaultRequestOptions(options.clone())
                    .load(url)
                val transition = DrawableTransitionOptions.withCrossFade()
                thisRequest
                    .error(clone)
                    .transition(transition)
                    .into(view)
            }

            else -> {
                // Both an icon and a background colour are set, so the placeholder shows the icon
                // on a grey tile.
                view.setImageResource(R.drawable.logo_1_icon)
                view.setBackgroundResource(R.color.light_grey)
            }
        }
    }

    companion object {
        const val ZERO = 0
        /**
         * Read through a getter from Constants; one minute gives 60_000.
         */
        val CACHE_TTL_MILLIS get() = Constants.CACHE_TTL_MILLIS
    }

    /**
     * Holds a reference to the loader so a click can call onItemClick with the bound article id.
     */
    private class ClickListener(
        val articleId: Long,
        val eventListener: ImageLoader
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            eventListener.onItemClick(articleId)
        }

    }

    private object Constants {

        val CACHE_TTL_MILLIS =
            TimeUnit.MINUTES.toMillis(/* duration = */ 1).toInt()
    }

}
