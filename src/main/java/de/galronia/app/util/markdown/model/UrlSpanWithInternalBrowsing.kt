/*
 * Clickable span that opens its URL in any activity that handles viewing it, and draws underlined
 * text in the theme's link color.
 */
package de.galronia.app.util.markdown.model

import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.graphics.toArgb
import app.theme.AppColors
import logging.Logger

class UrlSpanWithInternalBrowsing : ClickableSpan() {
    /**
     * Must be set before the first click, because reading it uninitialized throws outside the try
     * block.
     */
    lateinit var url : String

    override fun onClick(view: View) {
        val uri =
            Uri.parse(url)
        val context = view.context
        val intent =
            Intent(
                Intent.ACTION_VIEW,
                uri
            )

        intent.putExtra(
            Browser.EXTRA_APPLICATION_ID,
            context.packageName
        )

        // A failure to start the activity is logged and not rethrown.
        try {
            context.startActivity(intent)
        } catch (e: Throwable) {
            Logger.e(
                e,
                "Activity was not found for intent, $intent"
            )
        }
    }
    
    override fun updateDrawState(ds: TextPaint) {
        // Link color of the span
        ds.linkColor = AppColors.linkColor.toArgb()
        // The text color is copied from the link color so the span's text is drawn in it.
        ds.color = ds.linkColor

        // Force underlining of links
        ds.isUnderlineText = true
    }
}
