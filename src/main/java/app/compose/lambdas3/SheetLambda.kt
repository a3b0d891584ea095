/*
 * Picks one of three screens from kind and casts captured to the type that branch needs. Kind 0
 * needs a no-argument click callback, kind 1 an (Any?) -> Unit handler, and any other kind a
 * String title.
 */
package app.compose.lambdas3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import app.feed.upcoming.UpcomingStreamTitle
import de.galronia.app.account.compose.AccountSection

// Composable content shared by several call sites; kind selects which content is shown.
class SheetLambda(val kind: Int, val captured: Any?) {
    /**
     * The casts are unchecked for generic parameter types. A captured value of the wrong shape
     * throws ClassCastException during composition or when it is invoked.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val onToTheLiveStreamButtonClick = captured as () -> Unit
                Column(
                    modifier = Modifier
                        .fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    SheetSectionsPreview()

                    LiveStreamButtonSection(
                        onClick = { onToTheLiveStreamButtonClick() }
                    )
                }
            }
            1 -> {
                val builder = captured as (Any?) -> Unit
                AccountSection(onAction = builder)
            }
            else -> {
                val title = captured as String
                UpcomingStreamTitle(title = title)
            }
        }
    }
}
