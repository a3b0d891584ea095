package de.galronia.app.zenvivel.common.compose

/** MIME type handed to WebView.loadDataWithBaseURL. */
enum class HtmlMimeType(val type: String) {
    TEXT_HTML("text/html"),
}
