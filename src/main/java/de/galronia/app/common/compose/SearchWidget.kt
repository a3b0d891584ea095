/*
 * Provides a Material 3 outlined search field and a bare icon button. SearchWidget keeps its own
 * text state seeded from text. It forwards each edit to onValueChange and hands the current text
 * to onSearch from the trailing icon or the keyboard search action. When disabled, the field takes
 * no input and an overlay routes taps to onClick. When requestFocus is set, focus is requested
 * once, and gaining focus shows the soft keyboard.
 */
package de.galronia.app.common.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import de.galronia.app.R

@Composable
fun SearchWidget(
    widgetIsEnabled: Boolean,
    modifier: Modifier = Modifier,
    requestFocus: Boolean = false,
    text: String = "",
    onClick: () -> Unit = {},
    onValueChange: (String) -> Unit = {},
    onSearch: (String) -> Unit
) {

    val keyboardController = LocalSoftwareKeyboardController.current
    val requester = remember { FocusRequester() }
    Box(
        modifier.padding(
            start = 16.dp, end = 16.dp, bottom = 12.dp
        )
    ) {
        // This is remembered without a key, so later changes to the text parameter don't reset the
        // field. The caret starts at the end: for "abc" the selection is TextRange(3).
        val textState = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length))) }

        // Keyed on onValueChange so that a new callback rebuilds the lambda; the caller is
        // notified before local state changes.
        val onValueChangeMod = remember(onValueChange) {
            { s: TextFieldValue ->
                onValueChange(s.text)
                // Collapses any selection to the end after every edit, so the caret can't stay
                // mid-string.
                textState.value = s.copy(selection = TextRange(s.text.length))
            }
        }

        OutlinedTextField(
            value = textState.value,
            onValueChange = onValueChangeMod,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(requester)
                .onFocusChanged {
                    // Only gaining focus shows the keyboard; losing focus leaves it alone, and a
                    // null controller does nothing.
                    if (it.isFocused) {
                        keyboardController?.show()
                    }
                },
            enabled = widgetIsEnabled,
            placeholder = placeholderLambda,
            trailingIcon = {
                IconButton(
                    onClick = {
                        onSearch(textState.value.text)
                    },
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_search),
                            contentDescription = null
                        )
                    }
                )
            },
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                keyboardController?.hide()
                onSearch(textState.value.text)
            }),
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = colorResource(id = R.color.black),
                focusedLabelColor = colorResource(id = R.color.gray_medium),
                unfocusedLabelColor = colorResource(id = R.color.gray_dark),
                cursorColor = colorResource(id = R.color.black),
                disabledLabelColor = colorResource(id = R.color.gray_dark),
                disabledBorderColor = colorResource(id = R.color.gray_light)
            ),
        )

        // While disabled, a transparent overlay catches clicks on the field
        if (!widgetIsEnabled) {
            // Declared after the text field so it draws on top; matchParentSize covers the Box
            // without changing its measured size.
            Box(
                Modifier
                    .matchParentSize()
                    .padding(top = 8.dp)
                    .clickable(onClick = onClick),
            )
        }
    }

    // With Unit as key this runs once per entry into composition, again only if requestFocus goes
    // false and then true.
    if (requestFocus) {
        LaunchedEffect(Unit) {
            requester.requestFocus()
        }
    }
}

/**
 * A top-level val, so each recomposition passes the same lambda instance; resources resolve when
 * it composes.
 */
private val placeholderLambda: @Composable () -> Unit = {
    Text(
        stringResource(id = R.string.label_search_term_placeholder),
        color = colorResource(id = R.color.gray_600)
    )
}

/**
 * Generic icon-only button for any drawable; the icon has no content description.
 */
@Composable
fun SearchIconButton(@DrawableRes iconId: Int, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    IconButton(onClick = onClick) {
        Icon(painter = painterResource(id = iconId), contentDescription = null)
    }
}
