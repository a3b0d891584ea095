package de.galronia.app.addresssuggestion.model

/** The address form that opened the address suggestion sheet. */
enum class NavigationOrigin {
    CHECK_OUT,
    INITIAL_ADDRESS_FORM,
    NEW_ADDRESS_FORM,
}
