/*
 * Picks the smallest listed width that covers a requested width, or else the largest, and puts it
 * in an image URL's query.
 */
package app.feed.compose

val imageWidths = listOf(
    320,
    550,
    640,
    770,
    1024,
    1440,
    2048,
    5000
)

/**
 * For example, 600 gives 640 and 6000 gives 5000.
 */
fun findImageWidth(minWidth: Int): Int = imageWidths.firstOrNull { it >= minWidth }
    ?: imageWidths.last()

fun buildImageUrl(width: Int, url: String): String = "$url?impolicy=image-policy&imwidth=$width&imdensity=1"
