/*
 * Abstract source of a width and a height, both as Float.
 */
package lottie.compose

abstract class SizeProvider {

    abstract fun getHeight(): Float

    abstract fun getWidth(): Float
}
