/*
 * Lists the kinds of address the model distinguishes: regular and packstation.
 */
package de.galronia.app.model

enum class AddressType {
    REGULAR,
    PACKSTATION
}
