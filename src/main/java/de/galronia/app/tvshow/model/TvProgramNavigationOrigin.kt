package de.galronia.app.tvshow.model

/** Where the TV programme was opened from. Used by the TV schedule actions. */
enum class TvProgramNavigationOrigin {
    ACCOUNT,
    LIVE_TV,
}
