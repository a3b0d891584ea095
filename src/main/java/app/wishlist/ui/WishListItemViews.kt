/*
 * Renders one wishlist row with Jetpack Compose from a WishListItemUiModel, and keeps no state of
 * its own except whether that row's dropdown menu is open. WishListItemWithMenu is the entry
 * point: it holds the menu flag, stacks the menu, the card and, for sold-out items, an overlay in
 * one Box, and passes the click callbacks down unchanged. WishListItemCard reads the model's
 * fields to decide which optional texts to draw and which button variant appears. The smaller
 * composables are pieces the card and row draw. Nearly every size comes from DimensionResolver
 * resource lookups rather than literal dp values.
 */
package app.wishlist.ui

import app.compose.content2.HseTextButton
import app.theme.AppColors
import app.tracking.common.hasText
import app.ui.compose3.condensedFontFamily
import app.ui.compose3.sansSerifFontFamily
import app.util.DimensionResolver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.galronia.app.R
import de.galronia.app.wishlist.model.WishListItemUiModel
import de.galronia.app.wishlist.model.WishListMenuItem

// ---------------------------------------------------------------------------
// WishListItemViews.kt  –  Composable building blocks for wishlist list items.
// ---------------------------------------------------------------------------

// ---------------------------------------------------------------------------
// WishListItemNoteRow  –  Note strip with a check-mark icon.
//   Used inside WishListItemCard when the item has a note.
// ---------------------------------------------------------------------------
@Composable
internal fun WishListItemNoteRow(note: String, modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the coloured strip also fills the padded
    // area around the icon and text.
    Row(
        modifier = modifier
            .background(AppColors.secondaryTone, RectangleShape)
            .padding(DimensionResolver.dimension(R.dimen.product_item_label_padding)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription marks the check icon as decorative, so accessibility services
        // skip it and read only the note text.
        Icon(
            painter = painterResource(R.drawable.ic_check_white),
            contentDescription = null,
            tint = AppColors.white,
        )
        // This reuses the same dimension as the outer padding, so the gap between icon and text
        // equals the strip's inner margin.
        Spacer(Modifier.width(DimensionResolver.dimension(R.dimen.product_item_label_padding)))
        // The note has no maxLines or overflow setting, so a long note wraps onto extra lines and
        // makes the card taller.
        Text(
            text = note,
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
            ),
        )
    }
}

// ---------------------------------------------------------------------------
// WishListHeaderTitle  –  Coloured uppercase label shown above unavailable items.
// ---------------------------------------------------------------------------
@Composable
internal fun WishListHeaderTitle(modifier: Modifier = Modifier) {
    // The bottom padding comes before the background, so the coloured label ends above the padding
    // and the gap under it stays uncoloured.
    Box(
        modifier = modifier
            .padding(bottom = DimensionResolver.dimension(R.dimen.product_item_label_padding))
            .background(
                colorResource(R.color.design_section_title_dark),
                RectangleShape,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // Condensed bold uppercase label, centred.
        Text(
            text = stringResource(R.string.shop_wishlist_header_sold_out).uppercase(),
            modifier = Modifier.padding(
                horizontal = DimensionResolver.dimension(R.dimen.product_item_tag_padding),
                vertical = DimensionResolver.dimension(R.dimen.shop_wishlist_spacing_tiny),
            ),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = Color.White,
                fontSize = DimensionResolver.dimension(R.dimen.general_space_4).value.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = condensedFontFamily(),
            ),
        )
    }
}

// ---------------------------------------------------------------------------
// WishListActionButton  –  "Add to basket" button, optionally with an icon.
// ---------------------------------------------------------------------------
@Composable
internal fun WishListActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: Int? = null,
) {
    // The top padding pushes the button down from the content above it, whether the button is the
    // narrow in-row variant or the full-width one below the row.
    Row(
        modifier = modifier.padding(top = DimensionResolver.dimension(R.dimen.shop_wishlist_swipe_padding)),
    ) {
        // The label text is always the same add-to-basket string; only the nullable text parameter
        // changes, and it is forwarded as HseTextButton's icon, so the default of null gives a
        // button without that icon.
        HseTextButton(
            text = stringResource(R.string.shop_wishlist_add_to_basket),
            onClick = onClick,
            icon = text,
        )
    }
}

// ---------------------------------------------------------------------------
// WishListItemCard  –  Core content area for a single wishlist list item.
//
//  Layout: image (left) | info column (right) | basket button (bottom-aligned)
//  Info column:
//    1. Header title (unavailable items only)
//    2. Brand (only when it has text)
//    3. Product name
//    4. Subtitle
//    5. Note row (optional)
//    6. Price row with optional struck-through old price
//    7. Additional info (only when it has text)
//  Below the row: full-width button with icon while selected.
//  Both buttons are hidden for unavailable items.
// ---------------------------------------------------------------------------
@Composable
internal fun WishListItemCard(
    model: WishListItemUiModel,
    isSelected: Boolean,
    onImageClick: () -> Unit,
    onAddToBasketButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The outer Column stacks the image and info row above the optional full-width button, and one
    // padding value frames both.
    Column(
        modifier = modifier.padding(DimensionResolver.dimension(R.dimen.shop_wishlist_item_padding)),
    ) {
        // ── Row: image (left) + info column (right) ──────────────────────────
        Row(modifier = Modifier.fillMaxWidth()) {
            // Product image – clicking triggers onImageClick.
            AsyncImage(
                model = model.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(DimensionResolver.dimension(R.dimen.shop_wishlist_image_width))
                    .height(DimensionResolver.dimension(R.dimen.shop_wishlist_image_height))
                    // Background behind the image while loading.
                    .background(colorResource(R.color.design_background_image), RectangleShape)
                    .clickable(onClick = onImageClick),
                placeholder = painterResource(R.drawable.shop_wishlist_image_placeholder),
                contentScale = ContentScale.Crop,
            )
            // weight(1f) gives this column whatever width the fixed-size image and the optional
            // narrow button leave, so long brand, name and price texts are cut off with an
            // ellipsis instead of pushing the button out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = DimensionResolver.dimension(R.dimen.shop_wishlist_item_padding)),
            ) {
                // A sold-out item gets the label as the first entry in the column, above the
                // brand, and the same flag later hides both buttons.
                if (model.isSoldOut) {
                    // Called with the default Modifier, so the label sizes itself to its text
                    // rather than spanning the column.
                    WishListHeaderTitle()
                }
                // ── Brand (only shown when it has text) ──────────────────────
                if (model.brand.hasText()) {
                    // model.brand is nullable and the hasText check does not narrow its type, so
                    // orEmpty() is still needed to hand Text a non-null String.
                    Text(
                        text = model.brand.orEmpty(),
                        modifier = Modifier.padding(end = DimensionResolver.dimension(R.dimen.shop_wishlist_text_end_padding)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(R.color.design_text_hyperlink),
                            fontSize = 16.sp,
                            fontFamily = sansSerifFontFamily(),
                        ),
                    )
                }
                // ── Product name ─────────────────────────────────────────────
                Text(
                    text = model.name,
                    modifier = Modifier.padding(end = DimensionResolver.dimension(R.dimen.shop_wishlist_text_end_padding)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(R.color.design_text_body),
                        fontSize = 16.sp,
                        fontFamily = sansSerifFontFamily(),
                    ),
                )
                // ── Subtitle ─────────────────────────────────────────────────
                Text(
                    text = model.skuLabel,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(R.color.design_legal_text),
                        fontSize = 12.sp,
                    ),
                )
                // ── Optional note strip ──────────────────────────────────────
                model.selectedVariantLabel?.let { note ->
                    WishListItemNoteRow(note = note)
                }
                // ── Price row ────────────────────────────────────────────────
                Row {
                    // The current and old price share the same top padding so both sit on one
                    // line; the old price adds only a start gap after the current one.
                    Text(
                        text = model.priceLabel,
                        modifier = Modifier.padding(top = DimensionResolver.dimension(R.dimen.product_item_label_padding)),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = colorResource(R.color.design_text_body),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = sansSerifFontFamily(),
                        ),
                    )
                    // ── Optional struck-through old price ────────────────────
                    model.strikeThroughPrice?.let { oldPrice ->
                        Text(
                            text = oldPrice,
                            modifier = Modifier.padding(
                                top = DimensionResolver.dimension(R.dimen.product_item_label_padding),
                                start = DimensionResolver.dimension(R.dimen.product_item_tag_padding),
                            ),
                            color = AppColors.shadowTint,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                textDecoration = TextDecoration.LineThrough,
                            ),
                        )
                    }
                }
                // ── Optional additional info ─────────────────────────────────
                if (model.onSaleLabel.hasText()) {
                    // Like the brand, this text is drawn only when hasText reports true, and it
                    // has no line limit, so longer text wraps.
                    Text(
                        text = model.onSaleLabel.orEmpty(),
                        modifier = Modifier.padding(top = DimensionResolver.dimension(R.dimen.product_item_label_padding)),
                        style = TextStyle(
                            color = colorResource(R.color.design_text_hyperlink),
                            fontSize = 12.sp,
                        ),
                    )
                }
            }
            // Button shown only when NOT selected AND item is available.
            if (!isSelected && !model.isSoldOut) {
                // Worked cases for the two button checks: isSelected false and available gives
                // this narrow button aligned to the row's bottom edge; isSelected true and
                // available gives only the full-width button below; any sold-out item gets
                // neither, so at most one button is shown at a time.
                WishListActionButton(
                    onClick = onAddToBasketButtonClick,
                    modifier = Modifier
                        .width(DimensionResolver.dimension(R.dimen.padding_40))
                        .align(Alignment.Bottom),
                )
            }
        }
        // Full-width button with icon while selected and available.
        if (isSelected && !model.isSoldOut) {
            // Passing R.drawable.shop_ic_basket_add is the only difference from the in-row call
            // apart from width, so the icon appears only in the selected, full-width variant.
            WishListActionButton(
                onClick = onAddToBasketButtonClick,
                modifier = Modifier.fillMaxWidth(),
                text = R.drawable.shop_ic_basket_add,
            )
        }
    }
}

// ---------------------------------------------------------------------------
// WishListItemDivider  –  Tinted overlay drawn over an unavailable item.
// ---------------------------------------------------------------------------
@Composable
internal fun WishListItemDivider(modifier: Modifier = Modifier) {
    // The Box has no content and no size of its own, so its extent comes entirely from the
    // modifier the caller passes.
    Box(
        modifier = modifier
            .background(
                colorResource(R.color.design_divider),
                RectangleShape,
            ),
    )
}

// ---------------------------------------------------------------------------
// WishListItemWithMenu  –  Full list row composable.
//
//  Z-order stack (bottom → top):
//    1. White backdrop (card surface)
//    2. TopBarMenu            (menu button pinned to top-end)
//    3. WishListItemCard      (image + text + buttons)
//    4. WishListItemDivider   (overlay, only for unavailable items)
//
// Event contracts:
//   • Tapping the menu button → sets [menuOpen] = true  → opens dropdown
//   • Menu dismissed → sets [menuOpen] = false
// ---------------------------------------------------------------------------
@Composable
internal fun WishListItemWithMenu(
    wishListItemUiModel: WishListItemUiModel,
    isSelected: Boolean,
    onDropDownMenuItemClick: (WishListMenuItem) -> Unit,
    onAddToBasketButtonClick: () -> Unit,
    onImageClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Whether this item's dropdown menu is open.
    var menuOpen by remember { mutableStateOf(false) }

    // Box draws its children in order, so later children paint over earlier ones; this order
    // produces the stacking listed above.
    Box(
        modifier = modifier
            // Full-width white card; rectangle = no rounded corners.
            .background(Color.White, RectangleShape),
    ) {
        // ── Dropdown menu (top-end of the box) ──────────────────────────────
        val items = wishListItemUiModel.menuItems
        // menuOpen is kept with plain remember, so it lives only while this row stays in
        // composition and starts as false again if the row is recomposed from scratch. The menu
        // reports opening and closing through onExpand and onDismiss, and the expanded flag it
        // reads back comes only from this state. Item clicks go straight to the caller's
        // onDropDownMenuItemClick without touching menuOpen.
        TopBarMenu(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(bottom = DimensionResolver.dimension(R.dimen.shop_wishlist_swipe_padding)),
            onExpand = {
                menuOpen = true
            },
            onDismiss = { menuOpen = false },
            onDropDownMenuItemClick = onDropDownMenuItemClick,
            menuItemsList = items,
            expanded = menuOpen,
        )

        // ── Card content ─────────────────────────────────────────────────────
        WishListItemCard(
            model = wishListItemUiModel,
            isSelected = isSelected,
            onImageClick = onImageClick,
            onAddToBasketButtonClick = onAddToBasketButtonClick,
        )

        // ── Overlay covering the whole row (unavailable items only) ──────────
        if (wishListItemUiModel.isSoldOut) {
            // matchParentSize sizes the overlay to the Box after the other children are measured,
            // so it covers the whole card without changing the row's size.
            WishListItemDivider(Modifier.matchParentSize())
        }
    }
}
