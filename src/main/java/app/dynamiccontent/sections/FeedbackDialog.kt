/*
 * Shows a titled modal bottom sheet for feedback, wrapping the caller's dismiss callback and
 * passing the shared lambda from ComposableLambdas.
 */
package app.dynamiccontent.sections

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.components.ModalBottomSheet
import de.galronia.app.R

object FeedbackDialog {
    val bodyStyle = TextStyle(
        fontWeight = FontWeight(400),
        fontSize = 14.sp
    )

    @Composable
    fun showDialog(
        modifier: Modifier = Modifier,
        onDismiss: () -> Unit
    ){
        val title = stringResource(R.string.feedback_title)
        // This local shadows the parameter, and the keyless remember keeps the wrapper around the
        // first onDismiss for the life of this composition.
        val onDismiss = remember { SimpleActionWrapper(0, onDismiss) }
        ModalBottomSheet(title, onDismiss, null, ComposableLambdas.contentLambda)
    }
}
