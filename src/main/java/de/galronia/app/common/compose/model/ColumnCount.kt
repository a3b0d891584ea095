package de.galronia.app.common.compose.model

/** The number of columns a grid lays its items out in (used by TrackingResultsKt). */
data class ColumnCount(val columns: Int)
