/*
 * Text span that copies a draw style onto the paint. DisplayInitializer gives a plain fill. An
 * InitializedDisplayPredicate switches to stroke and carries over its width, miter, join, cap and
 * path effect. Any other style, or a null paint, leaves the paint as it is.
 */
package spans

import drawing.DisplayInitializer
import drawing.EntryModelVideoToDynamicDataModelVideoMapper
import drawing.InitializedDisplayPredicate

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

internal class DrawStyleSpan(
    val style: EntryModelVideoToDynamicDataModelVideoMapper
) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(p: TextPaint?) {
        if (p != null) {
            when (style) {
                DisplayInitializer -> p.style = Paint.Style.FILL
                is InitializedDisplayPredicate -> {
                    p.style = Paint.Style.STROKE
                    p.strokeWidth = style.strokeWidth
                    p.strokeMiter = style.strokeMiter
                    // Join codes 0, 1 and 2 map to miter, round and bevel, and any other code
                    // falls back to miter. Cap codes below map the same way, with butt as the
                    // fallback.
                    p.strokeJoin = when (style.strokeJoin) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    p.strokeCap = when (style.strokeCap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    p.pathEffect = style.pathEffect?.nativePathEffect
                }
            }
        }
    }
}
