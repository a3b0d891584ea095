/*
 * Sealed marker interface that tags UI states which trigger a screen transition.
 */
package de.galronia.app.registration.model

sealed interface Navigation
