/*
 * Holds the two pre-formatted text lines that make up a show headline.
 */
package de.galronia.app.tvshow.model

data class TvShowHeadlineUiModel(
    val showTitle: String,
    val timeAndPresenterHeadline: String
)
