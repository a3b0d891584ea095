/*
 * Renders one of five composable bodies behind a single n_2 entry point, picking the arm from kind
 * and reading first and second as that arm's data and callback. Kind 0 builds a product tile
 * column, 1 lists color items, 2 shows an animated grid title and 3 a video banner. Every other
 * kind shows the categories screen, using p1 as scaffold padding. Each arm checks the changed mask
 * through p before drawing, calls E otherwise, and returns Unit.
 */
package app.compose.bridge

import androidx.compose.ui.Alignment

import androidx.compose.ui.unit.sp

import L7.m_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.material3.TextKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import app.animation.GraphicsLayerLambda
import app.product.detail.compose.ColorDimensionComposables
import app.ui.compose3.FontFamilies
import de.galronia.app.categories.compose.CategoriesComposables
import de.galronia.app.categories.model.CategoriesUiState
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.dynamiccontent.compose.VideoBanner
import de.galronia.app.dynamiccontent.compose.util.AnimationUtils
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.product.detail.model.ProductDetailUiModel
import fr.n_2
import j0.O0_2
import java.util.Locale

/**
 * Content lambdas for product tiles, color selections, dynamic content items
 * and the categories screen; the arm is chosen by [kind].
 */
class ContentSlotLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : n_2 {

    override fun o(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                // Product tile: image, brand and name, prices and an optional label
                val product = first as ProductItemUiModel
                val theme = second as ProductTheme
                val `$composer` = p2 as androidx.compose.runtime.a_2
                val `$changed` = p3 as Int
                // With $changed 16, 16 and 0x11 is 16, so p's second argument is false and the arm
                // falls to E; with $changed 0 it is true.
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    val columnPolicy = androidx.compose.foundation.layout.e_2.a(
                        androidx.compose.foundation.layout.a_2.c,
                        Alignment.Start,
                        `$composer`,
                        0
                    )
                    // keyHash, locals and the materialized modifier are read before C() so the
                    // setters below can apply them to the column node.
                    val keyHash = `$composer`.l().hashCode()
                    val locals = `$composer`.n()
                    val emptyModifier = androidx.compose.ui.b_2.a_2.d
                    val materialized = ComposedModifierKt.c(`$composer`, emptyModifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    val applier = `$composer`.j()
                    if (applier == null) {
                        m_2.j()
                    }
                    // Between C() and the closing r() the column node is set up and filled: f()
                    // selects D(nodeFactory) over o(), then O0_2.a applies the policy, locals and
                    // modifier with the ComposeUiNode.Companion setters, and each child call below
                    // lands inside it.
                    `$composer`.C()
                    if (`$composer`.f()) {
                        `$composer`.D(nodeFactory)
                    } else {
                        `$composer`.o()
                    }
                    O0_2.a(`$composer`, columnPolicy, ComposeUiNode.Companion.f)
                    O0_2.a(`$composer`, locals, ComposeUiNode.Companion.e)
                    val setKeyHash = ComposeUiNode.Companion.g
                    // The key hash is written only when f() is true or the value read by x()
                    // differs from keyHash; an unchanged hash with f() false skips the write.
                    if (`$composer`.f() || `$composer`.x() != keyHash) {
                        C0.a_2.d(keyHash, `$composer`, keyHash, setKeyHash)
                    }
                    O0_2.a(`$composer`, materialized, ComposeUiNode.Companion.d)
                    val imageModifier = s_2.d(
                        androidx.compose.foundation.layout.b_2.a(emptyModifier, 0.8f, false),
                        1.0f
                    )
                    ProductItemComposables.LazyLoadedImage(
                        product.image,
                        imageModifier,
                        product.contentScale,
                        product.imagePadding,
                        `$composer`,
                        48
                    )
                    val brand = product.brand
                    // displayName wins over name, and the first character is uppercased, so a
                    // brand name "acme" yields "Acme"; a missing brand, or both names null, yields
                    // null.
                    val brandName = if (brand != null) {
                        (brand.displayName ?: brand.name)?.replaceFirstChar { c -> Character.toUpperCase(c) }
                    } else {
                        null
                    }
                    ProductItemComposables.ProductPrice(theme, brandName, product.name, `$composer`, 0)
                    F.t0_2.a(`$composer`, s_2.e(emptyModifier, ProductItemComposables.ITEM_SPACING))
                    // originalPrice is turned into a String only when present; a null stays null
                    // through the safe call.
                    ProductItemComposables.BasePrice(
                        theme,
                        product.price,
                        product.originalPrice?.toString(),
                        product.basePrice,
                        null,
                        `$composer`,
                        0
                    )
                    // Both branches start with L under a different number and are followed by the
                    // single F() below; the label text comes from a1.e_2.a with a fixed number, is
                    // uppercased with Locale.ROOT and is colored from labelColorRes.
                    if (product.showLabel) {
                        `$composer`.L(2018711704)
                        val label = a1.e_2.a(2132018102, `$composer`).uppercase(Locale.ROOT)
                        val labelStyle = ProductItemComposables.priceFontStyle(`$composer`)
                        TextKt.b(
                            label, null, a1.a_2.a(product.labelColorRes, `$composer`), 0L, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, labelStyle, `$composer`, 0, 0, 65530
                        )
                    } else {
                        `$composer`.L(2013966410)
                    }
                    `$composer`.F()
                    F.t0_2.a(`$composer`, s_2.e(emptyModifier, ProductItemComposables.ITEM_BOTTOM_SPACING))
                    `$composer`.r()
                } else {
                    `$composer`.E()
                }
                Unit
            }

            1 -> {
                // One item per color dimension inside a flow row
                val colorSelection = first as ProductDetailUiModel.DimensionSelection.Color
                val onDimensionClickAction = second as Function1<*, *>
                val `$composer` = p2 as androidx.compose.runtime.a_2
                val `$changed` = p3 as Int
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    // One ColorDimensionItem is emitted per entry of dimensions, in list order,
                    // each sharing the same click action; an empty list emits nothing.
                    for (color in colorSelection.dimensions) {
                        ColorDimensionComposables.ColorDimensionItem(
                            color,
                            onDimensionClickAction,
                            null,
                            `$composer`,
                            0,
                        )
                    }
                } else {
                    `$composer`.E()
                }
                Unit
            }

            2 -> {
                // Animated grid title followed by a spacer
                val content = first as DynamicContentElementUiState.Product.Grid.Complete
                val modifier = second as androidx.compose.ui.b_2
                val `$composer` = p2 as androidx.compose.runtime.a_2
                val `$changed` = p3 as Int
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    val animConfig = AnimationUtils.rememberAnimationConfig(`$composer`)
                    val title = content.header.title
                    val fontSize = (24).sp
                    val fontFamily = FontFamilies.brandFontFamily()
                    val fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
                    // The same 16f value goes to p_2.h together with the incoming modifier and to
                    // s_2.k for the spacer after the title.
                    val spacing = 16f
                    val paddedModifier = androidx.compose.foundation.layout.p_2.h(spacing, 0.0f, 2, modifier)
                    val animatableChanged = `$composer`.z(animConfig)
                    var layerBlock = `$composer`.x()
                    // layerBlock is reused across calls unless z(animConfig) is true or x()
                    // returns the a_2.a_3.a sentinel; only then is a new GraphicsLayerLambda(9,
                    // animConfig) built and stored through q, and it is then applied to the padded
                    // modifier via c_2.a.
                    if (animatableChanged || layerBlock == androidx.compose.runtime.a_2.a_3.a) {
                        layerBlock = GraphicsLayerLambda(9, animConfig)
                        `$composer`.q(layerBlock)
                    }
                    TextKt.b(
                        title,
                        androidx.compose.ui.graphics.c_2.a(paddedModifier, layerBlock as Function1<*, *>),
                        0L, fontSize, fontWeight, fontFamily, 0L, null,
                        null, 0L, 0, false, 0, 0, null, `$composer`, 199680, 0, 130964
                    )
                    F.t0_2.a(`$composer`, s_2.k(androidx.compose.ui.b_2.a_2.d, spacing))
                } else {
                    `$composer`.E()
                }
                Unit
            }

            3 -> {
                // Video banner item
                val videoElement = first as DynamicContentElementUiState.Banner.Video
                val onFullScreenClickAction = second as Function1<*, *>
                val `$composer` = p2 as androidx.compose.runtime.a_2
                val `$changed` = p3 as Int
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x11) != 16)) {
                    // The video arm adds nothing beyond the p check; the element and action go
                    // straight to VideoPlayer with null as the third argument.
                    VideoBanner.VideoPlayer(videoElement, onFullScreenClickAction, null, `$composer`, 0)
                } else {
                    `$composer`.E()
                }
                Unit
            }

            else -> {
                // Categories screen padded by the scaffold's inner padding
                val fragment = first as CategoriesFragment
                val onCategoryClickAction = second as Function1<*, *>
                // Unlike the other arms, this one reads p1 as the inner padding and folds
                // K(paddingValues) into the low bits of $changed, so its skip test masks with 0x13
                // against 18 rather than 0x11 against 16.
                val paddingValues = p1 as F.h0_2
                val `$composer` = p2 as androidx.compose.runtime.a_2
                var `$changed` = p3 as Int
                if ((`$changed` and 6) == 0) {
                    `$changed` = `$changed` or (if (`$composer`.K(paddingValues)) 4 else 2)
                }
                if (`$composer`.p(`$changed` and 1, (`$changed` and 0x13) != 18)) {
                    // The categories state is read from fragment.categoriesViewModel.uiState
                    // through the lifecycle a_2.c call each time this body runs, and the padding
                    // is applied to an empty modifier with p_2.e.
                    CategoriesComposables.CategoriesScreen(
                        androidx.lifecycle.compose.a_2.c(fragment.categoriesViewModel.uiState, `$composer`).value as CategoriesUiState,
                        onCategoryClickAction,
                        androidx.compose.foundation.layout.p_2.e(androidx.compose.ui.b_2.a_2.d, paddingValues),
                        `$composer`,
                        48,
                    )
                } else {
                    `$composer`.E()
                }
                Unit
            }
        }
    }
}
