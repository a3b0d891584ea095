package de.galronia.app.model

import de.galronia.app.R

/**
 * Sales driver types, each with a background drawable; only FREE_SHIPPING replaces the shared
 * default.
 */
enum class SalesDriverType(val background: Int = R.drawable.sharp_account_box_24) {
    PDM,
    EDT,
    EDW,
    EDM,
    JDW,
    ADT,
    TDT,
    TDM,
    TDW,
    TRW,
    NEA,
    NEM,
    WES,
    WEE,
    FREE_SHIPPING(R.drawable.outline_local_shipping_24)
}
