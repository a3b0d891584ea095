/*
 * Contract for fetching an image by its URL string into an ImageResponse.
 */
package app.image2

interface ImageFetcher {
    fun fetch(imageUrl: String): ImageResponse
}
