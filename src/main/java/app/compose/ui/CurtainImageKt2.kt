package app.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import curtain.CurtainContent

/**
 * Shows the [CurtainImage] for [curtainUrl] with content that is laid out using [modifier].
 */
@Composable
fun DebugScreenLambda2(curtainUrl: String, modifier: Modifier) {
    // CurtainContent is built each time the content composes, so it gets the current modifier.
    CurtainImage(
        imageUrl = curtainUrl,
        content = { CurtainContent(2, modifier).invoke(currentComposer, 0) }
    )
}
