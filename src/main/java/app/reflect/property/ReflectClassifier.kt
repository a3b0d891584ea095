/*
 * A ReflectElement marker that adds no members of its own.
 */
package app.reflect.property

interface ReflectClassifier : ReflectElement
