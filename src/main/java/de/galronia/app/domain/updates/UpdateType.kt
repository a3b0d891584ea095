package de.galronia.app.domain.updates

/**
 * How an available app update is offered (Play in-app updates): IMMEDIATE blocks the app until the
 * update is installed, FLEXIBLE downloads it in the background.
 */
enum class UpdateType {
    IMMEDIATE,
    FLEXIBLE
}
