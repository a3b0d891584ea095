/*
 * Fills an ImageProgressBinding from an OperationStatusUiModel and makes its root visible. The
 * subtitle and action label are shown or hidden through setTextOrHide.
 */
package app.ui.operationstatus

import android.view.View
import app.ui.binding.ImageProgressBinding
import app.ui.widgets.setTextOrHide
import de.galronia.app.common.operationstatus.model.OperationStatusUiModel

fun ImageProgressBinding.bindOperationStatus(operationStatus: OperationStatusUiModel, function: (() -> Unit)?) {
    messageText.text = operationStatus.title
    rightImage.setImageResource(operationStatus.image)
    titleText.text = operationStatus.message
    root.visibility = View.VISIBLE

    subtitleText.setTextOrHide(operationStatus.subtitle)
    actionButton.setTextOrHide(operationStatus.actionTitle)

    // A listener is set only when function is non-null; otherwise the button keeps whatever
    // listener it already had.
    function?.let { action -> actionButton.setOnClickListener { action() } }
}
