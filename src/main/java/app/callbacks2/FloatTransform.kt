/*
 * Maps one float to another; ComposeLambdaDispatch kind 0 applies it.
 */
package app.callbacks2

fun interface FloatTransform {
    fun transform(value: Float): Float
}
