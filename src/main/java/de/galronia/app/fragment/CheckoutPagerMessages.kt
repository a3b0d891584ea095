package de.galronia.app.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import app.ui.widgets.showSnackbarFromFragment
import de.galronia.app.R
import de.galronia.app.domain.error.Error

/**
 * The checkout pager's messages (used by CheckoutViewPagerFragment): a checkout error's text,
 * none without an error, and a snackbar over the fragment for a text.
 */
fun Error?.asFailure(context: Context): String? = when (this) {
    null -> null
    is Error.Connection -> context.getString(R.string.common_error_connection)
    else -> context.getString(R.string.common_error_message)
}

fun Fragment.showSnackbar(message: String?) {
    if (!message.isNullOrEmpty()) showSnackbarFromFragment(message = message)
}
