/*
 * Builds a Bearer authorization header value from an access token.
 */
package app.auth

fun toBearerHeader(accessToken: String): String {
    return String.format("Bearer %s", accessToken)
}
