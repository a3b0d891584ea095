package app.compose.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage
import T0.d_2

@Composable
fun CoilImage(imageUrl:String,modifier: Modifier = Modifier,contentScale: d_2 = d_2.a_2.a)
{
    // A null content description marks the image as decorative for accessibility.
    AsyncImage(
        imageUrl,
        null,
        modifier
            .then(Modifier.fillMaxSize()),
        contentScale = contentScale
    )
}
