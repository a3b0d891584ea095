package de.galronia.app.dynamiccontent.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import painter.ArcPainter
import initializers.ArcPainterFactory

/** Simple view that draws the upper half of an oval as an arc. */
class ArcView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0, 0) {
    /**
     * Created on first use by onSizeChanged or onDraw.
     */
    private val arcPainterLazy = lazy(ArcPainterFactory(6, this))
    private val arcPainter by arcPainterLazy

    init {
        setWillNotDraw(false)
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Sweeping -180 degrees from 3 o'clock runs counter-clockwise over the top.
        canvas.drawArc(arcPainter.oval, 0.0f, -180.0f, false, arcPainter.paint)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val height = h.toFloat()
        val radius = arcPainter.radius
        // The oval is centred on the bottom edge, so only its upper half is visible
        val bottom = height + radius + ArcPainter.BOTTOM_OFFSET
        // With h = 100 and radius 40 the oval spans 60 to 140 plus BOTTOM_OFFSET.
        arcPainter.oval.set(arcPainter.left, height - radius, arcPainter.right, bottom)
    }

    companion object {
        const val ZERO = 0
    }
}
