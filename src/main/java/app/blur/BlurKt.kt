/*
 * Blurs a bitmap inside a composable: the radius is converted to pixels and capped at 25, then
 * RenderScript's intrinsic blur runs over a mutable ARGB_8888 copy, which is returned.
 */
package app.blur

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import dimension.toPx

@Composable
fun Bitmap.blur(radius: Float): Bitmap {
    val scaledRadius = radius.toPx()
    // ScriptIntrinsicBlur accepts radii up to 25
    val adjustedRadius = if (scaledRadius > 25) 25 else scaledRadius

    val context = LocalContext.current

    val rs = RenderScript.create(context)
    // The copy leaves the receiver untouched; the allocation is made from it, and copyTo writes
    // the blurred pixels back into it.
    val outBitmap = copy(Bitmap.Config.ARGB_8888, true)
    val inAlloc = Allocation.createFromBitmap(rs, outBitmap)

    val theIntrinsic = ScriptIntrinsicBlur.create(rs, inAlloc.element)
    theIntrinsic.setRadius(adjustedRadius.toFloat())
    theIntrinsic.setInput(inAlloc)
    theIntrinsic.forEach(inAlloc)
    inAlloc.copyTo(outBitmap)
    rs.destroy()

    return outBitmap
}
