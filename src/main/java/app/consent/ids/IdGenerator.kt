/*
 * Contract for producing a new string id and a new session id.
 */
package app.consent.ids

interface IdGenerator {
    fun newId(): String
    fun newSessionId(): String
}
