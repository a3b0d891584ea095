package app.search

import baseurl.UrlProvider

interface SearchUrlSource {

    val urlProvider: UrlProvider

    /**
     * The base URL needs a trailing slash: "x/" and "suggest" give "x/suggest".
     */
    fun buildSearchUrl(path: String) = urlProvider.getUrl().let { "${it()}$path" }
}
