/*
 * Declares one suspending call that receives optional screen bounds to relocate to.
 */
package relocation

import app.geometry.ScreenBounds

interface RelocationHandler {
    suspend fun relocate(bounds: ScreenBounds?)
}
