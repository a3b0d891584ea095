package de.galronia.app.checkout.old

import androidx.navigation.NavDirections
import app.ui.callbacks.ToDynamicContentDirections

/** The shop's terms page (a content page) from the confirmation's market-consent text. Used by CheckoutConfirmationFragment. */
fun toGeneralTerms(): NavDirections = ToDynamicContentDirections(pageName = GENERAL_TERMS_PAGE, title = null)

private const val GENERAL_TERMS_PAGE = "agb"
