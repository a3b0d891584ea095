/*
 * Declares a singleton object that currently has no members.
 */
package de.galronia.app.tvshow.model

object NavigationConstant
