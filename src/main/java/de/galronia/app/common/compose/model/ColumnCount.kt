package de.galronia.app.common.compose.model

/** The number of columns a grid lays its items out in (written from TrackingResultsKt, its caller). */
data class ColumnCount(val columns: Int)
