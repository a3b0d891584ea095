/*
 * Pairs a show's numeric id with its title.
 */
package de.galronia.app.common.player.model

data class ShowIdAndTitle(val id: Long, val title: String)
