package app.callbacks

import de.galronia.app.R
import android.content.Context

/**
 * Only zero yields null. Negative counts are formatted like positive ones.
 */
interface CountTextFormatter {

    val context: Context

    /**
     * Formats a non-zero count value with a string resource that takes an int argument.
     *
     * @return a formatted string or null if the provided count value is zero.
     */
    fun formatNonZeroCount(count: Int): String? =
        count
            .takeIf { it != 0 }
            ?.let { context.getString(R.string.filters_show_results_count, it) }
}
