package de.galronia.app.zenvivel.common.compose

/** Text encoding handed to WebView.loadDataWithBaseURL. */
enum class HtmlEncodingType(val type: String) {
    UTF_8("UTF-8"),
}
