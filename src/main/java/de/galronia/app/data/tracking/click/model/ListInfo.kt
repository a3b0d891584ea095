/*
 * Pairs a list's name with its type, both as plain strings.
 */
package de.galronia.app.data.tracking.click.model

data class ListInfo(
    val listName: String,
    val listType: String,
)
