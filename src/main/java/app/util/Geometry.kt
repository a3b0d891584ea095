/*
 * Declares three operations: a Boolean test of a point against a Path, clipping to a nullable
 * Path, and a Float length.
 */
package app.util

import androidx.compose.ui.graphics.Path

interface Geometry {
	fun containsPoint(x: Float, y: Float, path: Path): Boolean
	fun clipTo(path: Path?)
	fun getLength(): Float
}
