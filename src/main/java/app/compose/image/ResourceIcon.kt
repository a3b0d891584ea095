/*
 * Draws a drawable resource as a sharp icon in color over a blurred copy in tint that serves as a
 * soft shadow, both centered in one Box. The front icon writes its measured size into remembered
 * state, and the shadow is sized from that state plus twice the blur. Until that first measurement
 * recomposes it, the shadow starts from a zero size. Before Android 12, where Modifier.blur is
 * ignored, the shadow is rasterized to a bitmap and blurred there.
 */
package app.compose.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.core.content.res.ResourcesCompat
import app.blur.blur
import app.theme.AppColors
import kotlin.math.max

/**
 * modifier reaches only the front icon and padding insets only the shadow horizontally. blur sets
 * both the blur radius and the 2 * blur growth of the shadow box.
 */
@Composable
fun ResourceIcon(
    @DrawableRes id: Int,
    modifier: Modifier = Modifier,
    color: Color,
    tint: Color = AppColors.scrimSoft,
    padding: Dp = 0.dp,
    blur: Dp = 2.dp,
) {
    val painter: Painter = painterResource(id = id)
    val painterSize = remember { mutableStateOf(IntSize.Zero) }

    Box(contentAlignment = Alignment.Center) {
        val localContext = LocalContext.current
        val iconImage: Drawable? = ResourcesCompat.getDrawable(
            localContext.resources,
            id,
            null
        )
        val density = LocalDensity.current
        // Example: blur = 2.dp at density 2 gives blurPx = 8, so a 48×48 px front icon gets a
        // 56×56 px shadow box, which leaves room for the blur to spread past the icon's edges.
        val blurPx = density.run { (2 * blur).toPx() }
        val iconModifier = Modifier
            .size(
                width = density.run { (painterSize.value.width + blurPx).toDp() },
                height = density.run { (painterSize.value.height + blurPx).toDp() },
            )
        // Below Android 12 the blurred copy is drawn from a bitmap of the drawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && iconImage != null) {
            IconFromDrawable(
                painter = painter,
                drawable = iconImage,
                modifier = iconModifier,
                tint = tint,
                padding = padding,
                blur = blur,
            )
        } else {
            Icon(
                painter = painter,
                contentDescription = null,
                modifier = iconModifier
                    .padding(horizontal = padding)
                    .blur(blur),
                tint = tint,
            )
        }
        Icon(
            painter = painter,
            contentDescription = null,
            modifier = modifier.onSizeChanged { painterSize.value = it },
            tint = color,
        )
    }
}

@Composable
private fun IconFromDrawable(
    painter: Painter,
    drawable: Drawable,
    modifier: Modifier,
    tint: Color,
    padding: Dp,
    blur: Dp,
) {
    val density = LocalDensity.current
    val blurPx = with(density) { (2 * blur).toPx() }

    // The bitmap is sized from the painter's intrinsic size, not from the measured icon. max(...,
    // 1) keeps both sides positive because Bitmap.createBitmap rejects zero, which an unspecified
    // (NaN) intrinsic size would produce here.
    val width = max(density.run { painter.intrinsicSize.width + blurPx }.toInt(), 1)
    val height = max(density.run { painter.intrinsicSize.height + blurPx }.toInt(), 1)

    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    // The Dp's raw number, not a pixel value, is passed as the blur amount.
    val blur: Bitmap = bitmap.blur(blur.value)

    Icon(
        bitmap = blur.asImageBitmap(),
        contentDescription = null,
        modifier = modifier
            .padding(horizontal = padding),
        tint = tint,
    )
}
