package de.galronia.app.domain.tvshow.model

/**
 * The shop's TV channels; the backend sends the constant names (TvChannel.valueOf in the tv show
 * mappers).
 */
enum class TvChannel {
    // The order the callers' ordinals assume (the screen-name and click mappers, the schedule's
    // navigation path): 0 extra, 1 the main channel, 2 trend.
    HSE24EXTRA,
    HSE24,
    HSE24TREND;

    companion object {
        /** The channels in the order the live TV pager and the TV schedule show them. */
        val channels: List<TvChannel> = listOf(HSE24EXTRA, HSE24, HSE24TREND)
    }
}
