package de.galronia.app.data.checkout.model

/** The page an early credit check is requested from; its name is sent as the verify body's "page". */
enum class EarlyCreditCheckPageSource {
    CHECKOUT,
}
