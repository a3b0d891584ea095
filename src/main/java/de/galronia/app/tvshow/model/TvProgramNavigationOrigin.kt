package de.galronia.app.tvshow.model

/** Where the TV programme was opened from. Written from its callers (the TV schedule actions). */
enum class TvProgramNavigationOrigin {
    ACCOUNT,
    LIVE_TV,
}
