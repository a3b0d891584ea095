/*
 * Decides, from the URL the PayPal flow has reached, whether to keep waiting, fail, or take the
 * payment token from the query string. The checks run in order. An unchanged or unrelated URL
 * returns Ignore with the initial URL, and a URL without the success path throws
 * UnsuccessfulRequest. Otherwise the token query parameter becomes Success.
 */
package app.checkout.mapping

import android.net.UrlQuerySanitizer
import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.TokenResult
import de.galronia.app.domain.error.Error

internal object PayPalTokenParser {

    /**
     * @throws Error.PayPal.UnsuccessfulRequest
     * @throws Error.PayPal.NoTokenInPath
     */
    fun parseToken(startingToken: String, urlParameter: PayPalUrlParameter): TokenResult {
        return with(urlParameter) {
            when {
                // A null, blank or unchanged URL returns Ignore with initialUrl instead of
                // failing.
                currentUrl.isNullOrBlank() || currentUrl == initialUrl -> {
                    TokenResult.Ignore(initialUrl)
                }
                // A URL without startingToken is ignored, not treated as an error.
                !currentUrl.contains(startingToken) -> {
                    TokenResult.Ignore(initialUrl)
                }
                // This is reached only when currentUrl contains startingToken; any such URL
                // lacking the success path segment throws.
                !currentUrl.contains("cv/payment/success?token") -> {
                    throw Error.PayPal.UnsuccessfulRequest
                }
                else -> {
                    val sanitizer = UrlQuerySanitizer(currentUrl)
                    // UrlQuerySanitizer returns null when no token parameter is present, which
                    // leads to NoTokenInPath.
                    val token = sanitizer.getValue("token")

                    if (token != null) {
                        TokenResult.Success(token)
                    } else {
                        throw Error.PayPal.NoTokenInPath
                    }
                }
            }
        }
    }
}
