/*
 * Styles pages loaded in a WebView and routes mailto links to a mail app. After every finished
 * page load it reads style.css from the app's assets and, when that works, runs a javascript: URL
 * that adds a viewport meta tag and a style element holding a word-wrapping rule followed by the
 * asset CSS. Link clicks pass through shouldOverrideUrlLoading, which handles only mailto URLs by
 * starting an ACTION_SEND intent and leaves every other case to the default WebViewClient
 * behaviour.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.Logger

class CssInjectingWebViewClient : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        view?.let { webView ->
            webView.context.assets
                .runCatching {
                    // Any failure here, such as a missing asset, is caught by runCatching and
                    // logged, and it skips the injection without stopping the page.
                    @Suppress("UseKtx") val inputStream = open("style.css")
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer)
                    inputStream.close()
                    String(buffer)
                }
                .onFailure { Logger.ErrorLogger.e(it, "Error creating CSS from assets") }
                .getOrNull()
                ?.let { css ->
                    // Adds a viewport meta tag and the asset CSS to the loaded page
                    val javascriptCommand =
                        ("javascript:(function() {\n" +
                            "    var meta = document.createElement('meta'); \n" +
                            "    meta.setAttribute('name', 'viewport'); \n" +
                            "    meta.setAttribute('content', 'width=device-width, initial-scale=1.0'); \n" +
                            "    document.getElementsByTagName('head')[0].appendChild(meta);\n\n" +
                            "    var css = '* {\n" +
                            "        overflow-wrap: break-word; \n" +
                            "        white-space: normal;  \n" +
                            "    }';\n\n" +
                            "    var dynamicCSS = \"%s\"; \n".format(css) +
                            "    var combinedCSS = css + dynamicCSS;\n\n" +
                            "    var style = document.createElement('style');\n" +
                            "    style.type = 'text/css';\n" +
                            "    style.innerHTML = combinedCSS;\n" +
                            "    document.head.appendChild(style);\n" +
                            "})()")
                    // Only the dynamicCSS line goes through format, because the call binds tighter
                    // than +, and the asset text lands there unescaped inside double quotes;
                    // loading a javascript: URL runs the script in the current page.
                    webView.loadUrl(javascriptCommand, emptyMap())
                }
        }
        // Runs whether or not the injection happened, so base handling always follows.
        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null view or context skips to the last elvis; the return inside this let exits the
        // whole method with its result.
        view?.context?.let { context ->
            return request?.let { resourceRequest ->
                resourceRequest.url
                    .toString()
                    .let {
                        // Non-mailto URLs become null here and drop to the default handling below.
                        if (MailTo.isMailTo(it)) it
                        else null
                    }
                    ?.let { mailTo ->
                        runCatching {
                                // A null parse result is turned into an exception so it is logged
                                // the same way as a parse error. In the intent, the recipient and
                                // any cc are each wrapped in a one-element array, and cc stays
                                // null when absent.
                                MailTo.parse(mailTo)
                                    ?: throw IllegalArgumentException(
                                        "Parsed ${MailTo::class.simpleName} instance cannot be null to create an intent")
                            }
                            .mapCatching { mail ->
                                Intent(Intent.ACTION_SEND)
                                    .putExtra(Intent.EXTRA_EMAIL, arrayOf(mail.to))
                                    .putExtra(Intent.EXTRA_TEXT, mail.body)
                                    .putExtra(Intent.EXTRA_SUBJECT, mail.subject)
                                    .putExtra(Intent.EXTRA_CC, mail.cc?.let { cc -> arrayOf(cc) })
                                    .setType("message/rfc822")
                            }
                            .onFailure { Logger.ErrorLogger.e(it, "Intent creation failed") }
                            .getOrNull()
                    }
                    ?.let {
                        // When no activity can handle the intent, the failure is logged and the
                        // link falls back to default handling.
                        try {
                            context.startActivity(it)
                            // True tells the WebView not to load this link itself.
                            true
                        } catch (e: ActivityNotFoundException) {
                            Logger.ErrorLogger.e(e, "No activity found to send mail")
                            null
                        }
                    }
                    ?: super.shouldOverrideUrlLoading(view, resourceRequest)
            }
                ?: super.shouldOverrideUrlLoading(view, request)
        }
            ?: return super.shouldOverrideUrlLoading(view, request)
    }
}
