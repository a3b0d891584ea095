/*
 * Assembles a scrollable form screen. formLayout packs the fields, submit button, spacing, padding
 * and optional extra content into a FormHolderBlock, keeps it with remember, and passes it to
 * lazyFormColumn. lazyFormColumn draws that content in a full-size LazyColumn with a white
 * background, horizontal padding from a dimension resource and centered items. The default spacing
 * and padding also come from dimension resources.
 */
@file:JvmName("FormLayoutKt")

package app.compose.content2

import de.galronia.app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp

/**
 * The default spacing and padding are read from resources during composition, so they follow the
 * current configuration.
 */
@Composable
fun formLayout(
    formFields: List<@Composable LazyItemScope.() -> Unit>,
    submitButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    verticalArrangementSpacing: Dp = dimensionResource(R.dimen.form_field_spacing),
    contentPadding: Dp = dimensionResource(R.dimen.form_submit_button_padding),
    extraContent: (LazyListScope.() -> Unit)? = null
) {
    // A new block is built only when one of these keys is unequal to its previous value; otherwise
    // the same instance is reused as the LazyColumn content.
    val contentBlock = remember(formFields, verticalArrangementSpacing, contentPadding, submitButton, extraContent) {
        FormHolderBlock(
            formFields = formFields,
            extraContent = extraContent,
            spacing = verticalArrangementSpacing,
            padding = contentPadding,
            submitButton = submitButton
        )
    }

    // FormHolderBlock is typed as (LazyListScope) -> Unit, which Kotlin accepts where
    // LazyListScope.() -> Unit is expected.
    lazyFormColumn(
        modifier = modifier,
        content = contentBlock
    )
}

@Composable
fun lazyFormColumn(
    modifier: Modifier = Modifier,
    content: LazyListScope.() -> Unit
) {
    // rememberLazyListState keeps the scroll position across recomposition and, being saveable,
    // across configuration changes.
    val scrollState = rememberLazyListState()
    // The background is applied before the padding, so the white fill covers the whole column,
    // including the horizontal padding area.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White, RectangleShape)
            .padding(horizontal = dimensionResource(R.dimen.form_horizontal_padding)),
        state = scrollState,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}
