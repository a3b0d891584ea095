/*
 * Shared upper bound on content width, stored as a plain Float.
 */
package app.ui.compose3

const val maxContentWidth = 600.0f
