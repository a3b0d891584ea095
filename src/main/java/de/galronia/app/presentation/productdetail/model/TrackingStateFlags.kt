/*
 * Three tracking flags, each false unless set when constructed.
 */
package de.galronia.app.presentation.productdetail.model

data class TrackingStateFlags(
    val isSearchTracked: Boolean = false,
    val isShakeTracked: Boolean = false,
    val isItemViewTracked: Boolean = false
)
