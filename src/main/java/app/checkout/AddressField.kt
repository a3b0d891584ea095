/*
 * Plain holder for an address type, a first line and a nullable second line.
 */
package app.checkout

class AddressField(val type: String, val firstLine: String, val secondLine: String?)
