package de.galronia.app.domain.checkout.model

import Sq.d_2

/**
 * Both fields are required strings, with no defaults or empty checks.
 */
@d_2
data class ItemListInfo(
    val listName: String,
    val listType: String,
)
