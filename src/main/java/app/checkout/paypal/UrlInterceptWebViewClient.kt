/*
 * WebView client that passes each URL the page navigates to into a callback and then leaves the
 * load decision to the default WebViewClient handling.
 */
package app.checkout.paypal

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class UrlInterceptWebViewClient(
    private val onUrlObtained: (String) -> Unit
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // If request is null, the callback receives the string "null".
        request?.url.toString().also { url ->
            onUrlObtained.invoke(url)
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
