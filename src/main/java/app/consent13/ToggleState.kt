/*
 * Abstracts one read-write Boolean flag named enabled.
 */
package app.consent13

interface ToggleState {
    var enabled: Boolean
}
