/*
 * A sealed result: Ignore carries an initial URL, Success carries a token.
 */
package de.galronia.app.domain.checkout.model

sealed class TokenResult {
    data class Ignore(val initialUrl: String) : TokenResult()
    data class Success(val token: String) : TokenResult()
}
