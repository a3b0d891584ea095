/*
 * Builds a new WebView from a fixed HTML string on each call, loaded as text/html in UTF-8; as a
 * (Context) -> WebView function it serves as a view factory.
 */
package app.compose

import android.content.Context
import android.webkit.WebView
import de.galronia.app.zenvivel.common.compose.HtmlEncodingType
import de.galronia.app.zenvivel.common.compose.HtmlMimeType

class HtmlLoader(private val content: String) : (Context) -> WebView {

    override fun invoke(context: Context): WebView {

        return WebView(context).apply {

            val encodingType = HtmlEncodingType.UTF_8

            val mimeType = HtmlMimeType.TEXT_HTML
            // Base URL and history URL are both null.
            this.loadDataWithBaseURL(null, content, mimeType.type, encodingType.type, null)
        }
    }
}
