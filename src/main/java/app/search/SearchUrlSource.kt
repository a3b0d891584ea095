package app.search

import bp.UrlProvider

internal interface SearchUrlSource {

    fun getBaseUrlProvider(): UrlProvider

    /**
     * The base URL needs a trailing slash: "x/" and "shoes" give "x/search/shoes".
     */
    fun String.buildSearchUrl() = getBaseUrlProvider().getUrl().let { "${it()}search/$this" }
}
