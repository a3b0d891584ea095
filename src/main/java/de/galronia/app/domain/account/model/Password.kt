/*
 * Wraps a password, throwing IllegalArgumentException when it has fewer than eight characters;
 * seven fails, eight passes.
 */
package de.galronia.app.domain.account.model

inline class Password(val value: String) {

    init {
        require(value.length >= MIN_LENGTH) { "Password must be at least $MIN_LENGTH characters long" }
    }

    companion object {

        private const val MIN_LENGTH = 8

    }
}
