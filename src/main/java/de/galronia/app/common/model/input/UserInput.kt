package de.galronia.app.common.model.input

/**
 * Declares no members, so implementing types are grouped by this type alone.
 */
interface UserInput {

    // Marker interface for user input models
}
