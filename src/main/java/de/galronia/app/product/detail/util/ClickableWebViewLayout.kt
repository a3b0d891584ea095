/*
 * A ConstraintLayout inflates a layout holding a WebView, gives it a CssInjectingWebViewClient,
 * and renders HTML passed to loadHtml with JavaScript turned on. Every touch is intercepted so
 * this layout, not the WebView, receives it. destroyWebView detaches and destroys the WebView,
 * after which the non-null webView lookup can no longer find it.
 */
package de.galronia.app.product.detail.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import de.galronia.app.R
import util.loadHtml
import app.webview.CssInjectingWebViewClient

class ClickableWebViewLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Looked up by id on every access rather than cached.
     */
    private val webView: WebView
        get() = findViewById(R.id.product_description_web_view)

    init {
        // Attaching to this layout makes the WebView a child, which the findViewById lookup
        // depends on.
        LayoutInflater.from(context).inflate(R.layout.clickable_webview_layout, this, true)
        webView.apply {
            webViewClient = CssInjectingWebViewClient()
        }
    }

    fun loadHtml(html: String) {
        webView.apply {
            settings.javaScriptEnabled = true
            loadHtml(html)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Take every touch away from the WebView so this layout handles it
        return true
    }

    fun destroyWebView() {
        webView.apply {
            stopLoading()
            clearHistory()
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
    }
}
