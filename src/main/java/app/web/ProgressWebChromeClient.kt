/*
 * Passes each page-load progress value that WebView reports on to the callback, after the
 * superclass handling has run.
 */
package app.web

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressWebChromeClient(
    val onProgressChanged: (progress: Int) -> Unit
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        onProgressChanged.invoke(newProgress)
    }
}
