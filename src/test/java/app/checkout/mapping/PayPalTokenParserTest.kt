/*
 * Checks how the PayPal token parser reads the redirect URL a web view reports. A success path
 * under the return host yields its token. A missing URL, or a page outside the return host, is
 * ignored with the start URL. A cancel path, or a success path without a token parameter, throws.
 */
package app.checkout.mapping

import de.galronia.app.domain.checkout.model.PayPalUrlParameter
import de.galronia.app.domain.checkout.model.TokenResult
import de.galronia.app.domain.error.Error
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PayPal web view hands back the token of the success redirect. */
@RunWith(RobolectricTestRunner::class)
class PayPalTokenParserTest {
    /**
     * The URL the flow started from; Ignore results carry it back.
     */
    private val start = "https://www.shop.example/paypal/setup"
    /**
     * Only redirects under this prefix are parsed; other pages are ignored.
     */
    private val returnHost = "https://www.shop.example/cv/payment"

    @Test
    fun successRedirectYieldsTokenAndOtherPagesAreIgnored() {
        // The token is the value of the token query parameter, here EC-42.
        assertEquals(
            TokenResult.Success("EC-42"),
            PayPalTokenParser.parseToken(returnHost, PayPalUrlParameter(start, "$returnHost/cv/payment/success?token=EC-42"))
        )
        // A null redirect URL is ignored, not treated as a failure.
        assertEquals(TokenResult.Ignore(start), PayPalTokenParser.parseToken(returnHost, PayPalUrlParameter(start, null)))
        assertEquals(
            TokenResult.Ignore(start),
            PayPalTokenParser.parseToken(returnHost, PayPalUrlParameter(start, "https://www.paypal.example/login"))
        )
    }

    @Test
    fun cancelledOrTokenlessRedirectsFail() {
        assertThrows(Error.PayPal.UnsuccessfulRequest::class.java) {
            PayPalTokenParser.parseToken(returnHost, PayPalUrlParameter(start, "$returnHost/cancel"))
        }
        assertThrows(Error.PayPal.NoTokenInPath::class.java) {
            // A parameter named tokenx does not count as token.
            PayPalTokenParser.parseToken(returnHost, PayPalUrlParameter(start, "$returnHost/cv/payment/success?tokenx=1"))
        }
    }
}
