/*
 * Implements ShakeReferenceDao with no members of its own.
 */
package app.shake

internal class ShakeReferenceDaoImpl : ShakeReferenceDao
