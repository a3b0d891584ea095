package de.galronia.app.common.featurenotimplemented

import androidx.annotation.StringRes
import de.galronia.app.R

/**
 * The account features that only show "not available yet", with the dialog's title and text.
 */
enum class FeatureNotImplementedType(@StringRes val title: Int, @StringRes val subtitle: Int) {
    MY_ADDRESS(R.string.feature_not_available_address_title, R.string.feature_not_available_web_store_hint),
    MY_PAYMENTS(R.string.feature_not_available_payments_title, R.string.feature_not_available_web_store_hint),
}
