package de.galronia.app.data.checkout.model

/**
 * The sales office a placed order is booked under: phone or tablet, after the device the order is
 * placed from, as the place-order request mapper sends it; the backend's codes for
 * them are not known, so each office sends its name as "sales_office".
 */
enum class SalesOffice {
    PHONE,
    TABLET;

    val value: String get() = name
}
