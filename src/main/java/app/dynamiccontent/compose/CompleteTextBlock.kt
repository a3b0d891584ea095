/*
 * Draws a column with the element's background colour and, when an Activity can be found behind
 * the composition's context, embeds a classic Android view built by getTextView from the element
 * state and the markdown parser provider.
 */
package app.dynamiccontent.compose

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import org.commonmark.parser.Parser

@Composable
fun renderCompleteText(
    elementUiState: DynamicContentElementUiState.Text.Complete,
    modifier: Modifier = Modifier,
    markdownParser: () -> Parser,
) {
    Column(
        modifier = modifier.background(
            color = elementUiState.uiModel.backgroundColor,
            shape = RectangleShape,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Unwrap context wrappers until the hosting activity is reached
        var context = LocalContext.current
        // The loop ends either on an Activity or on the first context that is not a
        // ContextWrapper.
        while (context is ContextWrapper) {
            if (context is Activity) {
                break
            }
            context = context.baseContext
        }
        // Null when the chain ends on a non-Activity context.
        val activity = context as? Activity

        // With no Activity, the column shows only its background and no text.
        activity?.let {
            // The factory runs only when the view is first created. No update lambda is given, so
            // a later elementUiState is not applied to the existing view.
            AndroidView(
                factory = {
                    getTextView(context = activity, elementUiState, markdownParser)
                },
                modifier = Modifier,
            )
        }
    }
}
