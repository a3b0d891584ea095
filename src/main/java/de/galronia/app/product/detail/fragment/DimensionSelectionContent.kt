package de.galronia.app.product.detail.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.galronia.app.R
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.model.ProductDetailUiModel.DimensionSelection
import de.galronia.app.product.detail.mapper.DimensionTypeToDimensionTypeUiLabelMapper
import kotlinx.collections.immutable.ImmutableList
import org.koin.android.ext.android.get

/**
 * The page's dimensions as applyNextState shows them: a standard one
 * (its type's label, by DimensionTypeToDimensionTypeUiLabelMapper, and its selected value) opens its picker; a colour one shows its selected colour's name and a
 * swatch for each colour, a tap on an available one selects it (the selected one framed).
 */
@Composable
fun ProductDetailFragment.DimensionSelectionContent(dimensionSelections: ImmutableList<DimensionSelection>) {
    val dispatch = { event: ProductDetailUiEvent -> viewModel.sendEvent(event) }
    Column {
        dimensionSelections.forEach { selection ->
            when (selection) {
                is DimensionSelection.Standard -> Text(
                    stringResource(R.string.pdp_dimension, dimensionLabel(selection.dimensionType), selection.selectedUiLabel),
                    Modifier.clickable { onDimensionTypeClicked(selection.dimensionType) },
                )

                is DimensionSelection.Color -> {
                    Text(selection.selectedDimension.uiLabel)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        selection.availableDimensions.forEach { color ->
                            Box(
                                Modifier.size(32.dp)
                                    .background(color.color)
                                    .border(if (color.isSelected) 2.dp else 0.dp, if (color.isSelected) Color.Black else Color.Transparent)
                                    .clickable(enabled = color.isAvailable) {
                                        dispatch(ProductDetailUiEvent.SelectColorDimension(color.rawValue, selection.dimensionType))
                                    },
                            )
                        }
                    }
                }
            }
        }
    }
}

/** The label of [dimensionType] ("Size"), mapped off the main thread; the type itself until then. */
@Composable
private fun ProductDetailFragment.dimensionLabel(dimensionType: String): String =
    produceState(dimensionType, dimensionType) { value = get<DimensionTypeToDimensionTypeUiLabelMapper>().map(dimensionType) }.value
