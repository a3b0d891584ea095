/*
 * Adapts TrackingConsent values to BaseBadgeMapper's hooks, so a model whose tracking is not
 * allowed counts as both sold out and RenreZo, and its tracking id becomes the sales-driver label.
 */
package app.mappers

import app.mapper3.DefaultDispatcher
import app.product.badge.BaseBadgeMapper
import app.tracking.product2.TrackingConsent

internal class SelectableItemAdapter(defaultDispatcher: DefaultDispatcher) :
    BaseBadgeMapper(defaultDispatcher) {

    override fun isSoldOut(model: Any) = !(model as TrackingConsent).isTrackingAllowed

    override fun getSalesDriverLabel(model: Any) = (model as TrackingConsent).trackingId

    override fun isRenreZo(model: Any) = !(model as TrackingConsent).isTrackingAllowed
}
