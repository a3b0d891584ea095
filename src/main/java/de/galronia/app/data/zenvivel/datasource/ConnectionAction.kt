/*
 * Two singleton commands telling a data source to connect or disconnect.
 */
package de.galronia.app.data.zenvivel.datasource

sealed interface ConnectionAction {

    data object Connect : ConnectionAction

    data object Disconnect : ConnectionAction
}
