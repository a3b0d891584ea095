/*
 * Loads a remote image with Coil's AsyncImage and no content description, cropping by default and
 * always filling the available space.
 */
package app.compose.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import androidx.compose.ui.layout.ContentScale

@Composable
fun CoilImage(imageUrl:String,modifier: Modifier = Modifier,contentScale: ContentScale = ContentScale.Crop)
{
    AsyncImage(
        imageUrl,
        null,
        modifier
            .then(Modifier.fillMaxSize()),
        contentScale = contentScale
    )
}
