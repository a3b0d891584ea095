/*
 * Wraps a RestClientHolder, which Java code reads as a plain field.
 */
package app.consent2

import parsing.JsonParser
import rest.RestClientHolder

class CookieConsentRepository(
    @JvmField val cookieInformationApi: RestClientHolder,
    json: JsonParser,
)
