package de.galronia.app.tvshow.model

/** The screen the live TV was opened from. */
enum class LiveTvNavigationOrigin { HOME, ACCOUNT, TV_SCHEDULE }
