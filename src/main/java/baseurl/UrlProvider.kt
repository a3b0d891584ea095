package baseurl

/**
 * A base URL read anew on each call of the function [getUrl] returns, so a changed setting is
 * picked up by the next request.
 */
abstract class UrlProvider {
    abstract fun baseUrlSource(): () -> String

    fun getUrl(): () -> String = baseUrlSource()
}
