/*
 * Holds an optional name, type and value string, all defaulting to null.
 */
package de.galronia.app.model

data class MessageValue(val name: String? = null, val type: String? = null, val value: String? = null)
