/*
 * Defines a closed hierarchy of overlay tracking events, each exposing a type, a name and an
 * optional action string. Each overlay family fixes its type and name once, and each leaf supplies
 * only the action. View and Close leave the action null, button clicks reuse the pressed button's
 * text, and promotion bar clicks use fixed strings. Because every level is sealed, a when over
 * these events can cover every case without an else branch.
 */
package de.galronia.app.domain.tracking.overlay.model

sealed class OverlayTrackingEvent {
    
    abstract val type: String
    abstract val name: String
    abstract val action: String?

    sealed class LiveTvMessage : OverlayTrackingEvent() {
        
        override val type: String = "modal"
        override val name: String = "tv_nachtricht"

        
        data object View : LiveTvMessage() {
            override val action: String? = null
        }

        
        // For example, Click("OK") reports type "modal", name "tv_nachtricht" and action "OK".
        data class Click(val buttonText: String) : LiveTvMessage() {
            override val action: String = buttonText
        }

        companion object
    }

    sealed class WishlistReminder : OverlayTrackingEvent() {
    
        override val type: String = "modal"
        override val name: String = "push_toggle_reminder"

        data object View : WishlistReminder() {
            override val action: String? = null
        }

        data class Click(val buttonText: String) : WishlistReminder() {
            override val action: String = buttonText
        }

        data object Close : WishlistReminder() {
            override val action: String? = null
        }

        companion object
    }

    sealed class PromotionBar : OverlayTrackingEvent() {
        override val type: String = "modal"
        override val name: String = "voucher_promo_banner"

        data object View : PromotionBar() {
            override val action: String? = null
        }

        /**
         * The nested sealed class lets callers match any promotion bar click at once, while Copy
         * and Offers each fix their own action.
         */
        sealed class Click : PromotionBar() {
            data object Copy : Click() {
                override val action: String = "copy"
            }

            data object Offers : Click() {
                override val action: String = "discover_offers"
            }
        }

        data object Close : PromotionBar() {
            override val action: String? = null
        }

        companion object
    }

    companion object
}
