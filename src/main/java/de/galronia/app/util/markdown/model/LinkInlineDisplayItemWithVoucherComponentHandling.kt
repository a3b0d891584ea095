/*
 * Turns a parsed markdown link into text that is clickable along its whole length. The link's
 * display text and URL are read from the converted item. URLs containing the voucher-conditions
 * path get a span that opens them with this app's id, and all other URLs get a plain URLSpan.
 */
package de.galronia.app.util.markdown.model

import Ba.a_2
import Ga.e_2
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import za.b_2
import za.c_2

class LinkInlineDisplayItemWithVoucherComponentHandling : c_2 {
    override fun a(
        pInlineConverter: b_2,
        pMarkdownString: a_2
    ): Any {

        // The cast throws a ClassCastException for any input of another type.
        val link = pMarkdownString as e_2

        return SpannableUtils.getAdvancedText(
            link.c,
            link.a
        )
    }

    internal object SpannableUtils {
        internal fun getAdvancedText(
            pSign: CharSequence,
            pUrl: String
        ): SpannableStringBuilder {
            var spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(pSign)
            // For example, a URL ending in "dpl/c/service/alle-gutscheinbedingungen" gives true,
            // while a URL without that path gives false.
            val showInternalIntent = pUrl.contains("dpl/c/service/alle-gutscheinbedingungen")
            spannableStringBuilder.setSpan(
                createUrlInternalSpan(pUrl, showInternalIntent),
                0,
                spannableStringBuilder.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableStringBuilder
        }

        private fun createUrlInternalSpan(pUrl: String, pShowInternalIntent: Boolean): ClickableSpan {
            return if (pShowInternalIntent) {
                UrlSpanWithInternalBrowsing().apply {
                    url = pUrl
                }
            } else {
                URLSpan(pUrl)
            }
        }
    }

    companion object

}
