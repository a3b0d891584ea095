/*
 * Receives the navigate-to-product-detail event and passes the intent, with the activity held
 * since construction, to handleProductDetail, which sends a ProductDetail destination through the
 * main view model.
 */
package de.galronia.app.zenvivel.player.receiver

import android.app.Activity
import android.content.Context
import android.content.Intent
import de.galronia.app.zenvivel.player.receiver.StreamingPlayerNavigator.Companion.handleProductDetail

class ProductDetailReceiver(
    private val navigator: StreamingPlayerNavigator,
    private val activity: Activity
) : StreamingPlayerNavigationEventsBroadcastReceiver(
    action = Action.NAVIGATE_TO_PRODUCT_DETAIL
) {

    override fun onReceive(context: Context, intent: Intent) {
        navigator.handleProductDetail(activity, intent)
    }
}
