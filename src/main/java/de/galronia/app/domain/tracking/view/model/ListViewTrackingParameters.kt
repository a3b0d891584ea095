/*
 * Root of the sealed hierarchy of list view tracking parameters; it declares no members.
 */
package de.galronia.app.domain.tracking.view.model

sealed class ListViewTrackingParameters {

}
