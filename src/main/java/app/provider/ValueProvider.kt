/*
 * Supplies a single value of any type, which may be null.
 */
package app.provider

interface ValueProvider {
    fun provideValue(): Any?
}
