/*
 * Embeds an HTML string in Compose by hosting a WebView that HtmlLoader builds.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import de.galronia.app.zenvivel.common.compose.HtmlEncodingType
import de.galronia.app.zenvivel.common.compose.HtmlMimeType

@Composable
fun HtmlView(
    htmlContent: String,
    modifier: Modifier = Modifier,
    mimeType: HtmlMimeType = HtmlMimeType.TEXT_HTML,
    encodingType: HtmlEncodingType = HtmlEncodingType.UTF_8
) {
    // AndroidView runs its factory only once, so keying on the content drops the old WebView and
    // builds a new one whenever the HTML changes.
    key(htmlContent) {
        AndroidView(
            factory = remember(htmlContent) { HtmlLoader(htmlContent) },
            modifier = modifier
        )
    }
}
