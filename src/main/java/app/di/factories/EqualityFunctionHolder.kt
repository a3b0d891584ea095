/*
 * Holds one shared ModuleFactoryFunction set to case 0, which compares its two arguments with ==.
 */
package app.di.factories

object EqualityFunctionHolder {
    @JvmField
    val equalityFunction = ModuleFactoryFunction(0)
}
