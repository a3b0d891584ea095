/*
 * Gives the fragment's shouldShowPermissionDialog result, unchanged, under a notification-specific
 * name.
 */
package de.galronia.app.product.detail.fragment

suspend fun ProductDetailFragment.shouldShowNotificationPermissionNotGrantedDialog(): Boolean =
    shouldShowPermissionDialog()
