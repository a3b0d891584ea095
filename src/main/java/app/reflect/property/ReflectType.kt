/*
 * Describes a type by its argument projections, whether it is nullable, and an optional
 * classifier.
 */
package app.reflect.property

import kotlin.reflect.KTypeProjection

interface ReflectType {
    fun getArguments(): List<KTypeProjection>
    fun isMarkedNullable(): Boolean
    fun getClassifier(): ReflectElement?
}
