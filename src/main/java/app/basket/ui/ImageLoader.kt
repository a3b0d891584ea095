package app.basket.ui

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import de.galronia.app.R
import java.util.concurrent.TimeUnit

interface ImageLoader {

    fun onItemClick(articleId: Long)

    /**
     * The click listener is set before loading, so the placeholder also reports the articleId.
     */
    fun bindImage(view: ImageView, url: String?, articleId: Long, timeout: Int) {
        view.setOnClickListener(
            ClickListener(
                articleId,
                this
            )
        )
        // A null, empty or blank url takes the else branch and shows the logo on light grey.
        when (url?.isNotBlank()) {
            true -> {
                // timeout goes to Glide's HTTP loader, where it is read as milliseconds.
                val options = g6.e_2()
                    .h()
                    .q(HttpGlideUrlLoader.TIMEOUT, timeout)
                    .g(S5.f_2.a)
                val thisRequest = Glide
                    .with(
                        view.context
                    )
                    .p(options)
                    .load(url)
                val clone = Glide
                    .with(
                        view.context
                    )
                    .p(options.k())
                    .load(url)
                val transition = Z5.d_2().apply {
                    d = E0.b_2()
                }
                thisRequest
                    .C(clone)
                    .transition(transition)
                    .into(view)
            }

            else -> {
                view.setImageResource(R.drawable.logo_1_icon)
                view.setBackgroundResource(R.color.light_grey)
            }
        }
    }

    companion object {
        const val ZERO = 0
    }

    /**
     * Holds only the id and the loader, which receives the click.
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
