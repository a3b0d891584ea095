package layout

import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Lambda function reporting the measured height of a composable to the
 * callback.
 * The callback only runs while skipCount is zero.
 */
class CoordinateCallback(
    private val skipCount: Int,
    private val callback: (Int) -> Unit
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Any non-zero skipCount, even a negative one, suppresses every call; it is fixed at
        // construction.
        coordinates.size.height.takeIf { skipCount == 0 }?.let(callback)
    }
}
