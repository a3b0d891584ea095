/*
 * Base for anything with a name; subtypes pass their value type as R.
 */
package app.reflect.property

interface Named<R> {
    val name: String
}
