/*
 * Renders a product's dimension picker as a vertical list in which each entry becomes either a
 * colour block or a standard selection bar. A colour block has one of two layouts, chosen by an
 * integer variant. Each layout combines a title, the selected colour's label with an optional
 * sold-out hint, and a wrapping group of circular swatches. Clicks travel upward through
 * callbacks: a swatch reports its ColorDimension, the list pairs it with the owning Color entry,
 * and a standard bar reports itself. No state is held here; selection and availability come
 * entirely from the model that is passed in.
 */
package app.navargs

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.immutable.ImmutableList2
import app.theme.AppColors
import app.ui.compose3.condensedFontFamily
import app.ui.compose3.sansSerifFontFamily
import de.galronia.app.R
import de.galronia.app.product.detail.model.ProductDetailUiModel
import de.galronia.app.product.detail.model.ProductDetailUiModel.DimensionSelection.Color
import de.galronia.app.product.detail.model.ProductDetailUiModel.DimensionSelection.Color.ColorDimension
import de.galronia.app.product.detail.model.ProductDetailUiModel.DimensionSelection.Standard

/**
 * Stacks the title, the label and the optional hint vertically, so the horizontal layout can place
 * this text block to the left of the swatches.
 */
@Composable
fun ColorDimensionColumn(
    dimension: ProductDetailUiModel.DimensionSelection.Color.ColorDimension,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DimensionSelectionTitle()
        ColorDimensionLabel(dimension)

        // The hint depends only on the dimension passed in, and callers pass the selected one, so
        // it describes the current choice rather than any swatch.
        if (!dimension.isAvailable) {
            ColorSelectionHint()
        }
    }
}

/**
 * Shows the same content as ColorDimensionColumn, but places the label and hint side by side, 12dp
 * apart, under the title; the vertical layout uses this form.
 */
@Composable
fun ColorDimensionWithLabel(
    dimension: ProductDetailUiModel.DimensionSelection.Color.ColorDimension,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        DimensionSelectionTitle()
        // Dimension
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ColorDimensionLabel(dimension)

            if (!dimension.isAvailable) {
                ColorSelectionHint()
            }
        }
    }
}

/**
 * Draws one 32dp tappable circle. Its layers are drawn in order inside the outer Box: the fill
 * with an optional selection ring, then the sold-out strike, then the white-swatch outline.
 */
@Composable
fun ColorSwatch(
    dimension: ProductDetailUiModel.DimensionSelection.Color.ColorDimension,
    onClicked: (ProductDetailUiModel.DimensionSelection.Color.ColorDimension) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = Modifier
            .size(32.dp)
            .clickable { onClicked(dimension) },
        contentAlignment = Alignment.TopStart,
    ) {
        // With the 32dp box and 4dp padding, the filled circle is 24dp across.
        val contentPadding = 4.dp
        val lineThickness = 1.dp

        // The selection ring is drawn on the outer 32dp bounds before the padding is applied, so a
        // 3dp gap (4dp padding minus the 1dp stroke) separates it from the fill.
        val borderModifier = if (dimension.isSelected) Modifier
            .fillMaxSize()
            .border(lineThickness, C0.T_2.b, CircleShape) else Modifier.fillMaxSize()

        Box(
            modifier = borderModifier
                .padding(contentPadding)
                .background(dimension.color, CircleShape),
        )

        // The strike's canvas is inset by lineThickness plus 2dp, which is 3dp per side, giving a
        // 26dp square.
        if (!dimension.isAvailable) {
            // Sold out line
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(lineThickness + 2.dp),
            ) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // The rotation pivots on the canvas centre, so the stroke stays centred in the
                    // swatch. The line uses size.height for both axes, which matches the width
                    // only because the box is square.
                    rotate(-45f) {
                        drawLine(
                            start = Offset(0f, size.height),
                            end = Offset(
                                size.height, 0f,
                            ),
                            color = AppColors.red,
                            strokeWidth = 2.dp.toPx(),
                            cap = StrokeCap.Round,
                        )
                    }
                }
            }
        }

        // Border for white dimension
        if (dimension.color == AppColors.white) {
            // The check uses exact equality with AppColors.white, so near-white colours get no
            // outline. The outline is drawn last, at the same edge and width as the selection
            // ring, so on a selected white swatch it paints over that ring.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(lineThickness, AppColors.surfaceLight, CircleShape),
            )
        }
    }
}

/**
 * Draws the label in bold on a single line and cuts long names off with an ellipsis.
 */
@Composable
fun ColorDimensionLabel(
    dimension: ProductDetailUiModel.DimensionSelection.Color.ColorDimension,
    modifier: Modifier = Modifier,
) {
    Text(
        text = dimension.uiLabel,
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.darkInk,
            fontSize = 16.sp,
            fontWeight = FontWeight(700),
            fontFamily = sansSerifFontFamily(),
            lineHeight = 22.sp,
        ),
    )
}

/**
 * Only variant 1 selects the vertical layout; any other value, including the default 0, falls
 * through to the horizontal one.
 */
@Composable
fun ColorDimensionItem(
    color: ProductDetailUiModel.DimensionSelection.Color,
    onColorDimensionItemClicked: (ProductDetailUiModel.DimensionSelection.Color.ColorDimension) -> Unit,
    modifier: Modifier = Modifier,
    variant: Int = 0,
) {
    // Column variant (vertical)
    if (variant == 1) {
        ColorDimensionVertical(
            color,
            onColorDimensionItemClicked,
        )
    }
    // Row variant (horizontal)
    else {
        ColorDimensionHorizontal(
            color,
            onColorDimensionItemClicked,
        )
    }
}

/**
 * Lays out a full-width white column with the label row on top and the swatches wrapping below it.
 * Sections are 11dp apart, and swatches are 8dp apart in both directions.
 */
@Composable
fun ColorDimensionVertical(
    color: ProductDetailUiModel.DimensionSelection.Color,
    onColorDimensionItemClicked: (ProductDetailUiModel.DimensionSelection.Color.ColorDimension) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(AppColors.white, shape = RectangleShape),
        verticalArrangement = Arrangement.spacedBy(11.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ColorDimensionWithLabel(
            color.selectedDimension,
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each swatch checks its own isAvailable flag, so entries here that are marked
            // unavailable are still drawn, with the strike line, rather than dropped.
            color.availableDimensions.forEach { colorDimension ->
                ColorSwatch(
                    colorDimension,
                    onColorDimensionItemClicked,
                )
            }
        }
    }
}

@Composable
fun ColorDimensionHorizontal(
    color: ProductDetailUiModel.DimensionSelection.Color,
    onColorDimensionItemClicked: (ProductDetailUiModel.DimensionSelection.Color.ColorDimension) -> Unit,
) {
    // Item wrapper (Row variant)
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .background(AppColors.white, shape = RectangleShape),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The text column and the swatch group both override the row's Top alignment with
        // CenterVertically, so when the swatches wrap onto several lines the text stays centred
        // against them.
        ColorDimensionColumn(
            color.selectedDimension,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        // FlowRow starts a new line of swatches when the width left beside the text column runs
        // out.
        FlowRow(
            modifier = Modifier.align(Alignment.CenterVertically),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            color.availableDimensions.forEach { colorDimension ->
                ColorSwatch(
                    colorDimension,
                    onColorDimensionItemClicked,
                )
            }
        }
    }
}

/**
 * Draws a standard dimension as a full-width 40dp tappable bar, with the selected label on the
 * left and a drop-down icon at the end.
 */
@Composable
fun StandardDimensionItem(
    standard: Standard,
    onProductDimensionSelectionItemClicked: (Standard) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(40.dp)
            .background(AppColors.wishlistRed, shape = RectangleShape)
            .clickable {
                // Hands back the whole Standard entry, so the caller knows which dimension was
                // tapped.
                onProductDimensionSelectionItemClicked(standard)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text only the width the icon leaves over, so a long label gets an
        // ellipsis instead of pushing the icon out of the bar.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp, vertical = 0.dp),
            text = standard.selectedUiLabel,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyle(
                fontSize = 16.sp,
                fontFamily = condensedFontFamily(),
                fontWeight = i1.n_2.B,
                color = AppColors.darkInk,
            ),
        )

        // A null contentDescription marks the icon as decorative for accessibility services,
        // because the bar's label already carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_baseline_arrow_drop_down_24),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        )
    }
}

/**
 * Renders the entries in list order with 12dp between them. Colour entries receive the variant,
 * while standard entries ignore it.
 */
@Composable
fun DimensionSelectionList(
    productDimensionSelectionList: ImmutableList2<ProductDetailUiModel.DimensionSelection>,
    onProductDimensionSelectionItemClicked: (Standard) -> Unit,
    onColorDimensionItemClicked: (Color, ColorDimension) -> Unit,
    variant: Int = 0,
    modifier: Modifier = Modifier,
) {
    // Each item will have their own composables
    Column(
        modifier = Modifier
            .background(AppColors.white, shape = RectangleShape),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        productDimensionSelectionList.forEach { dimension ->
            when (dimension) {
                is Color -> {
                    // This lambda captures the current Color entry, so the caller receives both
                    // the colour group and the ColorDimension that was clicked, even though a
                    // swatch reports only the latter.
                    ColorDimensionItem(
                        dimension,
                        { clickedColor ->
                            onColorDimensionItemClicked(dimension, clickedColor)
                        },
                        variant = variant,
                    )
                }

                is Standard -> {
                    StandardDimensionItem(dimension, onProductDimensionSelectionItemClicked)
                }
            }
        }
    }
}

/**
 * Shows the sold-out hint from a string resource in muted 12sp bold text on a single line. It
 * appears only when the selected colour is unavailable.
 */
@Composable
fun ColorSelectionHint(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.product_color_sold_out_hint),
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.mutedText,
            fontSize = 12.sp,
            fontWeight = FontWeight(700),
            fontFamily = sansSerifFontFamily(),
            lineHeight = 22.sp,
        ),
    )
}

/**
 * Shows the colour heading from a string resource in muted 14sp regular text. Both label layouts
 * place it above the selected colour's label.
 */
@Composable
fun DimensionSelectionTitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.product_color),
        modifier = Modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = AppColors.mutedText,
            fontSize = 14.sp,
            fontWeight = FontWeight(400),
            fontFamily = sansSerifFontFamily(),
            lineHeight = 21.sp,
        ),
    )
}
