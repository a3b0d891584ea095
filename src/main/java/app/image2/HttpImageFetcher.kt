/*
 * Downloads an image with a GET request over an HttpURLConnection wrapped by Firebase performance
 * instrumentation, and returns the full body bytes together with the response headers.
 */
package app.image2

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import streams.StreamUtils
import java.net.HttpURLConnection
import java.net.URL

class HttpImageFetcher : ImageFetcher {
    override fun fetch(imageUrl: String): ImageResponse {
        val url = URL(imageUrl)
        val urlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        return with(urlConnection) {
            requestMethod = "GET"
            readTimeout = 10000
            try {
                connect()
                val headers = headerFields
                ImageResponse(StreamUtils.readAllBytes(inputStream), headers)
            } finally {
                runCatching { inputStream.close() }
                runCatching { disconnect() }
            }
        }
    }
}
