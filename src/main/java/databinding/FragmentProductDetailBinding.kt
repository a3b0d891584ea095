/*
 * Maps the product page's inflated tree to typed references through bind, which searches every id
 * from the page root, including the children of the error layout, the basket bar and the detail
 * info block. Ids that exist only in some layout variants go to nullable fields, so callers must
 * null-check those, and player_container becomes a PlayerContainerBinding only when it is found.
 * wishlistReminder is not captured at bind time but looked up again on every read. The only
 * behaviour sits in BottomBarBinding: its stickyLayoutActions setter shows or hides the buy-now
 * and RenreZo buttons, resizes the bar, and keeps the bar's slide offset in proportion to the new
 * height.
 */
package databinding

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailUiModel

/**
 * The views of the product page (layout fragment_product_detail) that its renderer
 * (ProductDetailFragmentNextState) and listeners (app.navargs.CarouselTouchListener,
 * StickyActionsScrollListener) read. The nullable ones stand only in other layouts of the page
 * (tablet: thumbnails, inline video; toolbar, banner).
 */
class FragmentProductDetailBinding(
    val root: View,
    val viewNestedScroll: NestedScrollView,
    val detailContent: View,
    val viewLoading: View,
    val errorLayout: ErrorLayoutBinding,
    val bottomBar: BottomBarBinding,
    val includedDetailInfo: IncludedDetailInfoBinding,
    val imagePager: ViewPager2,
    val imageMediaError: View,
    val recyclerMediaIndicator: RecyclerView,
    val thumbnailList: RecyclerView?,
    val videoContainer: View?,
    val playerContainer: PlayerContainerBinding?,
    val videoOverlay: View?,
    val title: TextView,
    val brandView: TextView,
    val sku: TextView,
    val badgeView: TextView,
    val priceText: TextView,
    val textSavingsPercent: TextView,
    val textStrikethroughPrice: TextView,
    val textMetricPrice: TextView,
    val textExpirationDateAndPromotionInformation: TextView,
    val textPriceInformation: View,
    val imagePriceInformation: ImageView,
    val textReferencePrice: TextView,
    val textReferenceSavingsPercent: TextView,
    val availabilityText: TextView,
    val noteText: TextView,
    val dimensionContainer: View,
    val dimensionComposeView: ComposeView,
    val variantContainer: View?,
    val relatedContainer: View,
    val descriptionContainer: View?,
    val webViewLayout: WebView,
    val layoutEnergyEfficiency: View,
    val imageEnergyEfficiency: ImageView,
    val textEnergyEfficiency: TextView,
    val reviewContainer: View?,
    val ratingsContainer: View?,
    val legalText: TextView?,
    val deliveryInfo: View?,
    val bannerContainer: View?,
    val topLayout: View?,
    val toolbar: Toolbar?,
) {
    /** The wish-list reminder shown after an item was added to the wish list. */
    val wishlistReminder: ComposeView get() = root.findViewById(R.id.wishlist_reminder)

    // bind finds the error image, message and retry button from the page root, not inside root, so
    // if the same id appears elsewhere on the page, the first match wins.
    class ErrorLayoutBinding(val root: View, val imageError: ImageView, val textErrorMessage: TextView, val buttonRetry: Button)
    // root is typed ConstraintLayout because the setter below reads its resources and layout
    // parameters and changes its height and translation.
    class BottomBarBinding(
        val root: ConstraintLayout,
        val buttonAddToBasket: Button,
        val buttonBuyNow: Button,
        val buttonRenreZo: Button,
        val basketBar: BasketBarBinding,
        val cartBar: View,
        val stockBar: View,
    ) {
        /**
         * The sticky actions layout's bound model, as a data-binding variable: buy now and the stock reminder show as it
         * says, the bar as tall as they need. (The renderer lays the bar out only while the layout is unbound, or on a tablet.)
         */
        var stickyLayoutActions: ProductDetailUiModel.StickyLayoutActions? = null
            set(actions) {
                // A null model is ignored: the stored value stays the previous one and nothing on
                // screen changes, so null cannot reset the bar.
                field = actions ?: return
                buttonBuyNow.isVisible = actions.isButtonBuyNowVisible
                buttonRenreZo.isVisible = actions.isButtonRenreZoVisible
                // The taller size is chosen when either button shows. For example, buy now visible
                // and RenreZo hidden picks bottom_bar_height_replacing_actions_ly, while both
                // hidden picks bottom_bar_height_replacing_actions.
                val isLargeLayout = actions.isButtonBuyNowVisible || actions.isButtonRenreZoVisible
                // getDimensionPixelSize converts the chosen dimension to whole pixels, the unit
                // that both the layout height and the rescale above use.
                val height = root.resources.getDimensionPixelSize(
                    if (isLargeLayout) R.dimen.bottom_bar_height_replacing_actions_ly else R.dimen.bottom_bar_height_replacing_actions
                )
                // The offset (StickyActionsScrollListener's, the renderer's: the bar's height out of sight, 0 shown) keeps its share of the new height.
                if (root.layoutParams.height > 0) root.translationY = root.translationY * height / root.layoutParams.height
                // The offset must be rescaled before this call, because afterwards
                // layoutParams.height already holds the new value and the ratio would be 1. With
                // an old height of 100 px, translationY 50 and a new height of 160 px, the offset
                // becomes 50 * 160 / 100 = 80, so the bar stays half hidden. Heights of 0 or below
                // skip the rescale, which avoids dividing by zero.
                root.updateLayoutParams { this.height = height }
            }
    }
    // The two text fields come from different ids, add_to_basket_text and add_to_basket_text_view,
    // and both are searched from the page root.
    class BasketBarBinding(val root: View, val addToBasketAnimatedVectorView: ImageView, val addToBasketText: TextView, val addToBasketTextView: TextView)
    // Each action row is a single TextView, so the row's root is the text itself.
    class ActionRowBinding(val root: TextView)
    // bind fills the four rows in order from text_product_information, text_ingredients,
    // text_legals and text_energy_information, as One to Four.
    class IncludedDetailInfoBinding(
        val root: View,
        val infoText: TextView,
        val actionRowOne: ActionRowBinding,
        val actionRowTwo: ActionRowBinding,
        val actionRowThree: ActionRowBinding,
        val actionRowFour: ActionRowBinding,
    )
    // Holds only the player container's root. bind creates it only when the id is found; otherwise
    // the field is null.
    class PlayerContainerBinding(val root: View)

    // Only bind is offered, so the caller inflates the layout itself and passes the root.
    companion object {
        /**
         * Non-null fields need their ids present: a missing one passes null into a non-null
         * parameter, and construction throws. The nullable fields accept a missing id.
         */
        fun bind(view: View): FragmentProductDetailBinding {
            // These group roots are fetched first and stored as the groups' roots, yet their
            // children below are still searched from view.
            val errorLayout = view.findViewById<View>(R.id.error_layout)
            val basketBar = view.findViewById<View>(R.id.basket_bar)
            val detailInfo = view.findViewById<View>(R.id.included_detail_info)
            // Arguments are positional in constructor order, so a new field needs its lookup at
            // the matching position.
            return FragmentProductDetailBinding(
                view,
                view.findViewById(R.id.scroll_view),
                view.findViewById(R.id.detail_content),
                view.findViewById(R.id.view_loading),
                ErrorLayoutBinding(
                    errorLayout, view.findViewById(R.id.image_error), view.findViewById(R.id.text_error_message),
                    view.findViewById(R.id.button_retry),
                ),
                BottomBarBinding(
                    view.findViewById(R.id.bottom_bar), view.findViewById(R.id.button_add_to_basket),
                    view.findViewById(R.id.button_buy_now), view.findViewById(R.id.button_renrezo),
                    BasketBarBinding(
                        basketBar, view.findViewById(R.id.add_to_basket_animated_vector_view),
                        view.findViewById(R.id.add_to_basket_text), view.findViewById(R.id.add_to_basket_text_view),
                    ),
                    view.findViewById(R.id.cart_bar), view.findViewById(R.id.stock_bar),
                ),
                IncludedDetailInfoBinding(
                    detailInfo, view.findViewById(R.id.info_text),
                    ActionRowBinding(view.findViewById(R.id.text_product_information)),
                    ActionRowBinding(view.findViewById(R.id.text_ingredients)),
                    ActionRowBinding(view.findViewById(R.id.text_legals)),
                    ActionRowBinding(view.findViewById(R.id.text_energy_information)),
                ),
                view.findViewById(R.id.imagePager),
                view.findViewById(R.id.image_media_error),
                view.findViewById(R.id.recycler_media_indicator),
                view.findViewById(R.id.thumbnail_list),
                view.findViewById(R.id.video_container),
                view.findViewById<View>(R.id.player_container)?.let(::PlayerContainerBinding),
                view.findViewById(R.id.video_overlay),
                view.findViewById(R.id.title),
                view.findViewById(R.id.brand_view),
                view.findViewById(R.id.sku),
                view.findViewById(R.id.badge_view),
                view.findViewById(R.id.price_text),
                view.findViewById(R.id.text_savings_percent),
                view.findViewById(R.id.text_strikethrough_price),
                view.findViewById(R.id.text_metric_price),
                view.findViewById(R.id.text_expiration_date_and_promotion_information),
                view.findViewById(R.id.text_price_information),
                view.findViewById(R.id.image_price_information),
                view.findViewById(R.id.text_reference_price),
                view.findViewById(R.id.text_reference_savings_percent),
                view.findViewById(R.id.availability_text),
                view.findViewById(R.id.note_text),
                view.findViewById(R.id.dimension_container),
                view.findViewById(R.id.dimension_compose_view),
                view.findViewById(R.id.variant_container),
                view.findViewById(R.id.related_container),
                view.findViewById(R.id.description_container),
                view.findViewById(R.id.web_view_layout),
                view.findViewById(R.id.layout_energy_efficiency),
                view.findViewById(R.id.image_energy_efficiency),
                view.findViewById(R.id.text_energy_efficiency),
                view.findViewById(R.id.review_container),
                view.findViewById(R.id.ratings_container),
                view.findViewById(R.id.legal_text),
                view.findViewById(R.id.delivery_info),
                view.findViewById(R.id.banner_container),
                view.findViewById(R.id.top_layout),
                view.findViewById(R.id.toolbar),
            )
        }
    }
}
