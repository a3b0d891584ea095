/*
 * Subclasses WebViewView.b_2 so that its a(WebView) callback reports a LayoutEvent.PageLoaded to
 * the model, followed by a ModelEvent.PageFinished.
 */
package app.layout2

import android.webkit.WebView
import android.widget.ProgressBar
import com.urbanairship.android.layout.model.WebViewModel
import com.urbanairship.android.layout.view.WebViewView
import layoutstate.ModelEvent
import reporting.LayoutEvent

internal class WebViewPageState(
    private val progressBar: ProgressBar,
    private val model: WebViewModel
) : WebViewView.b_2() {

    init {
        b = 1_000
    }

    override fun a(webView: WebView) {
        // The layout event is reported before PageFinished is sent, and a copy of model.n goes
        // with it rather than model.n itself.
        model.j(LayoutEvent.PageLoaded(model.g.d.a()), model.n.copy())
        model.a(ModelEvent.PageFinished)
    }
}
