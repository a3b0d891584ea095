/*
 * A reflection element with an optional signature and description and a matches test on a value.
 */
package app.reflect.property

interface ReflectMember<T> : ReflectElement {
    fun getSignature() : String?
    fun getDescription() : String?
    fun matches(value: Any?): Boolean
    override fun hashCode() : Int

}
