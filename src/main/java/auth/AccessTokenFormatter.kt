package auth

/**
 * Turns a session's access token into the value of the shop backend's authorization headers
 * ("x-mobile-auth", "Authorization"): "Bearer " + token. The wish list,
 * post, user and checkout repositories call it under both names.
 */
class AccessTokenFormatter {
    fun format(accessToken: String): String = "Bearer $accessToken"

    fun toBearerHeader(accessToken: String): String = format(accessToken)
}
