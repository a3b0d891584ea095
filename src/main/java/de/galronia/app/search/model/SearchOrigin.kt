package de.galronia.app.search.model

/** Where a search was started from: the screen, or the history or suggestion it was picked from. */
enum class SearchOrigin {
    STANDARD,
    HISTORY,
    SUGGESTED,
    HOME,
    PDP,
    CART,
    WISHLIST,
    TV_SCHEDULE;

    /** Its name in lower case, as in the other constant classes. */
    val value: String get() = name.lowercase()
}
