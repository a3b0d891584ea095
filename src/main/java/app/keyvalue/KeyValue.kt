/*
 * Contract for a type that exposes one read-only string value.
 */
package app.keyvalue

interface KeyValue {
  val value: String
}
