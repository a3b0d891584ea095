package providers

import android.content.Context

/**
 * A text the post carousel takes lazily from the context (used by
 * IndexedPostToPostCarouselItemUiModelMapper, which puts it where a video shows its duration):
 * mode 1 is an image post's duration text, which is empty, as an image has no running time.
 */
class ContextStringProvider(private val context: Context, private val mode: Int) : () -> String {
    override fun invoke(): String = when (mode) {
        1 -> context.getString(android.R.string.untitled).take(0)
        else -> error("unknown mode $mode")
    }
}
