package de.galronia.app.data.tracking.livetv.model

import de.galronia.app.domain.tvshow.model.TvChannel

/**
 * The key a TV channel has in tracking list names ("tv | <key> | ..."), used by the
 * list-click and live TV product-view mappers; like the other tracking constants, each value is its
 * name in lower case.
 */
enum class TvChannelKey {
    HSE, HSE_EXTRA, HSE_TREND;

    val value: String get() = name.lowercase()

    companion object {
        fun valueFor(tvChannel: TvChannel): String = when (tvChannel) {
            TvChannel.HSE24 -> HSE
            TvChannel.HSE24EXTRA -> HSE_EXTRA
            TvChannel.HSE24TREND -> HSE_TREND
        }.value
    }
}
