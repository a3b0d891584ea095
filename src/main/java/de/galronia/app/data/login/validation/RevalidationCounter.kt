/*
 * Holds a mutable counter that starts at zero and has no bounds.
 */
package de.galronia.app.data.login.validation

class RevalidationCounter {

    var count: Int = 0
}
