/*
 * Runs one of five small bodies, picked by caseId, using the captured values first and second
 * together with the call arguments a and b. Cases 0 to 2 call a composable with the Composer from
 * a and ignore b. Case 3 composes the valid-voucher content from the fragment's voucher state and
 * shows or hides the captured view to match. The fallback case turns a clicked product into an
 * event for the captured callback. Every body returns Unit, and the casts are unchecked, so a
 * caseId paired with values of other types throws ClassCastException.
 */
package app.di.definitions

import android.graphics.drawable.Drawable
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.geometry.ChangedFlags
import app.text.contextmenu.DrawableImage
import app.wishlist.ui.ItemNoteRow
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.personaldata.PersonalDataInput
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.zenvivel.feed.post.model.PostUiModel
import de.galronia.app.zenvivel.feed.post.model.PostsUiEvent

// Several small two-value lambda bodies merged into one class; caseId selects which body runs.
class ProductDetailLambda private constructor(
    @JvmField val caseId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The leading Int is ignored; only caseId, first and second are kept.
     */
    constructor(unused: Int, caseId: Int, first: Any?, second: Any?) : this(caseId, first, second)

    /**
     * Binds case 3: the fragment supplies the voucher state and content, and the ComposeView is
     * shown or hidden by it.
     */
    constructor(first: ProductDetailFragment, second: ComposeView) : this(
        caseId = 3,
        first = first,
        second = second
    )

    /**
     * The argument order is the reverse of the fields: the callback becomes second and the post
     * becomes first. Any caseId above 3 runs the fallback body, so 4 selects it.
     */
    constructor(second: Function1<PostsUiEvent, Unit>, first: PostUiModel.Loaded) : this(
        caseId = 4,
        first = first,
        second = second
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? = when (caseId) {
        0 -> {
            val arg1 = first as String
            val arg2 = second as Function1<Any?, Unit>
            // b is ignored here, as in cases 1 and 2.
            val arg3 = a as Composer
            PersonalDataInput(arg1, arg2, arg3, ChangedFlags.update(1))
            Unit
        }
        1 -> {
            val arg1 = first as DrawableImage
            val arg2 = second as Drawable
            val arg3 = a as Composer
            arg1.Content(arg2, arg3, ChangedFlags.update(49))
            Unit
        }
        2 -> {
            val arg1 = first as String
            val arg2 = second as Modifier
            val arg3 = a as Composer
            ItemNoteRow(arg1, arg2, arg3, ChangedFlags.update(1))
            Unit
        }
        3 -> {
            val arg1 = first as ProductDetailFragment
            val validVoucherView: View = second as ComposeView
            val composer = a as Composer
            val changed = b as Int
            // The body composes only when this check on the changed bits passes; otherwise
            // skipToGroupEnd keeps the earlier output for the group.
            if (composer.p(changed and 1, (changed and 3) != 2)) {
                val value = androidx.lifecycle.compose.a_2.c(arg1.viewModel.voucherInfo, composer).value
                // Any other voucher state, including null, counts as no valid voucher.
                val valid = value as? ProductDetailUiModel.VoucherInfo.Completed.Valid
                val shown = if (valid == null) {
                    // Each branch opens and closes its own replace group with a distinct key, so
                    // the composer can tell which branch ran across recompositions.
                    composer.startReplaceGroup(-489711942)
                    composer.endReplaceGroup()
                    null
                } else {
                    composer.startReplaceGroup(-489711941)
                    validVoucherView.setVisibility(View.VISIBLE)
                    arg1.ValidVoucherContent(valid, null, composer, 0)
                    composer.endReplaceGroup()
                    Unit
                }
                // The view is hidden only when no valid voucher was shown, so its visibility
                // follows the latest state on each composition.
                if (shown == null) {
                    validVoucherView.setVisibility(View.GONE)
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        else -> {
            val arg1 = first as PostUiModel.Loaded
            val arg2 = second as Function1<PostsUiEvent, Unit>
            // a is ignored; b is the clicked product.
            val arg3 = b as ProductItemUiModel
            // The event combines the product's sku and key with the post's id, tracking URL and
            // tracking key.
            arg2.invoke(
                PostsUiEvent.OnProductClicked(
                    arg3.sku,
                    arg1.postId,
                    arg1.postInfo.trackingUrl,
                    arg3.productKey,
                    arg1.postAndCreatorTrackingInfoKey
                )
            )
            Unit
        }
    }
}
