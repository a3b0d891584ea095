/*
 * Combines Named with Kotlin's Function marker for the same type R.
 */
package app.reflect.property

interface NamedCallable<R> : Named<R>, Function<R>
