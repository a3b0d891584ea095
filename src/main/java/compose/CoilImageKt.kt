/*
 * Loads an image URL with Coil and, once loading succeeds, shows it as layers stacked in one box:
 * a blurred copy filling the box, a soft scrim, and the sharp image on top. NetworkImage draws
 * nothing until the painter's state is Success. AsyncBitmapImage then turns the loaded drawable
 * into a bitmap at its intrinsic size. From Android 12 the blurred layer loads the URL again and
 * blurs it with the Compose blur modifier; on older versions BitmapImage blurs that bitmap with
 * the imported blur extension.
 */
package compose

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.blur.blur
import app.theme.AppColors
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import de.galronia.app.R
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.Alignment

@Composable
fun NetworkImage(
    imageUrl: String,
    blur: Float = 45f,
    modifier: Modifier,
) {
    // Size.ORIGINAL asks Coil for the image at its full size instead of the composable's size, so
    // the intrinsic width and height read later are the loaded image's own.
    val imageRequest = ImageRequest.Builder(LocalContext.current).data(imageUrl).size(Size.ORIGINAL).build()
    val gradientPainter = rememberAsyncImagePainter(imageRequest)

    // Loading, empty and error states reach the else branch and draw nothing, so nothing appears
    // in the modifier's space until the image succeeds.
    when (val state = gradientPainter.state) {
        is AsyncImagePainter.State.Success -> {

            AsyncBitmapImage(
                state = state,
                imageUrl = imageUrl,
                blur = blur,
                modifier = modifier
            )
        }
        else -> {}
    }
}

@Composable
private fun AsyncBitmapImage(
    state: AsyncImagePainter.State.Success,
    imageUrl: String,
    blur: Float,
    modifier: Modifier
) {
    // A drawable without an intrinsic size reports -1 here, and creating a bitmap from that size
    // throws.
    var width: Int = state.result.drawable.intrinsicWidth
    var height: Int = state.result.drawable.intrinsicHeight

    val bitmap = when (val drawable = state.result.drawable) {
        is BitmapDrawable -> {
            require(drawable.bitmap !== null) { "bitmap is null" }

            // The bitmap is reused only when its pixel size equals the drawable's intrinsic size.
            // For example, a 200x100 bitmap whose drawable reports 400x200 is scaled with
            // filtering to 400x200.
            if (width == drawable.bitmap.width && height == drawable.bitmap.height) {
                drawable.bitmap
            } else {
                Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
            }
        }
        else -> {
            // The bounds are saved and restored because setBounds changes the drawable that Coil
            // handed over, and its other users expect the bounds it had.
            val bounds = drawable.bounds
            val lastLeft = bounds.left
            val lastTop = bounds.top
            val lastRight = bounds.right
            val lastBottom = bounds.bottom

            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                drawable.setBounds(0, 0, width, height)

                drawable.draw(Canvas(bitmap))

                drawable.setBounds(lastLeft, lastTop, lastRight, lastBottom)
            }

        }
    }

    // Converted once: it is the blur source before Android 12 and the sharp foreground on every
    // version.
    val imageBitmap = bitmap.asImageBitmap()

    Box(modifier = modifier) {
        // From Android 12 the blur is drawn by the platform, older versions blur the bitmap itself
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Takes the URL rather than the bitmap and crops the result to fill the box; the
            // placeholder shows while it loads.
            AsyncImage(

                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(blur.dp),
                placeholder = painterResource(R.drawable.blur_placeholder_ext),
                error = painterResource(R.drawable.blur_placeholder_ext),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop,
            )
        } else {
            BitmapImage(
                imageBitmap = imageBitmap,
                blur = blur,
                modifier = Modifier.fillMaxSize()
            )
        }
        // A Box draws its children in declaration order, so this scrim sits over the blurred layer
        // and under the foreground.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrimSoft))
        // The model is the bitmap already loaded. It is scaled to the box's width and centred, so
        // the blurred layer shows in any space above and below it.
        AsyncImage(
            model = imageBitmap.asAndroidBitmap(),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            placeholder = painterResource(R.drawable.blur_placeholder_ext),
            error = painterResource(R.drawable.blur_placeholder_ext),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * Blurs the bitmap with the given radius inside composition, so the blur runs each time this
 * function composes. It then shows the result through AsyncImage, with placeholder and error
 * resources that default to blur_placeholder_ext.
 */
@Composable
fun BitmapImage(
    imageBitmap: ImageBitmap,
    blur: Float,
    modifier: Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    placeholder: Int = R.drawable.blur_placeholder_ext,
    error: Int = R.drawable.blur_placeholder_ext
) {
    AsyncImage(
        model = imageBitmap.asAndroidBitmap().blur(blur),
        contentDescription = null,
        modifier = modifier,
        placeholder = painterResource(placeholder),
        error = painterResource(error),
        alignment = alignment,
        contentScale = contentScale,
    )
}
