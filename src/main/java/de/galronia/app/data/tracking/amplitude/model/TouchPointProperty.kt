/*
 * Has no fields: every instance equals every other and shares one constant hash, so any two are
 * interchangeable.
 */
package de.galronia.app.data.tracking.amplitude.model

class TouchPointProperty {

    override fun equals(other: Any?): Boolean {
        return this === other || other is TouchPointProperty
    }

    override fun hashCode(): Int {
        return 3449687
    }

    override fun toString(): String {
        return "TouchPointProperty(environment=prod)"
    }
}
