package de.galronia.app.debug

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Starts five coroutines and cancels each right after launch, so the logs show which parent and
 * child combinations stop promptly.
 */
class ShowcaseCancellationSwallowingAction(private val fragment: DebugFragment): () -> Unit {
	override fun invoke() {
		val viewModel = fragment.viewModel
		val withoutPromptCancellation: suspend () -> Unit = { childFunctionWithoutPromptCancellation() }
		val correctImplementation: suspend () -> Unit = { childFunctionWithPromptCancellation() }
		// Same bodies as the two lambdas above. Only the pairing with a parent differs.
		val withOnlyParentFunctionHavingPromptCancellation: suspend () -> Unit = { childFunctionWithoutPromptCancellation() }
		val withOnlyChildFunctionHavingPromptCancellation: suspend () -> Unit = { childFunctionWithPromptCancellation() }
		// Cancellation is observed only at suspension points, so this child runs to completion
		// even after cancel.
		val mixedImplementation: suspend () -> Unit = { childFunctionWithoutSuspensionPoints() }

		// 1) Without prompt cancellation
		viewModel.viewModelScope.launch {
			// Launched and cancelled inline, as parentFunctionWithPromptCancellation does for the
			// prompt-cancelling parent.
			parentFunctionWithoutPromptCancellationJob(
				"showcaseCancellationSwallowingWithoutPromptCancellation",
				withoutPromptCancellation
			)
		}.cancel()

		// 2) Correct Implementation. Parent and child function are prompt cancellation
		parentFunctionWithPromptCancellation(
			viewModel,
			"showcaseCancellationSwallowingCorrectImplementation",
			correctImplementation
		)

		// 3) Parent function is prompt cancellable but the child function is not
		parentFunctionWithPromptCancellation(
			viewModel,
			"showcaseCancellationSwallowingWithOnlyParentFunctionHavingPromptCancellation",
			withOnlyParentFunctionHavingPromptCancellation
		)

		// 4) Child function is prompt cancellable but the parent function is not
		viewModel.viewModelScope.launch {
			parentFunctionWithoutPromptCancellationJob(
				"showcaseCancellationSwallowingWithOnlyChildFunctionHavingPromptCancellation",
				withOnlyChildFunctionHavingPromptCancellation
			)
		}.cancel()

		// 5) Parent function is prompt cancellable, child function is not prompt cancellable, but child function does not have suspension points
		parentFunctionWithPromptCancellation(
			viewModel,
			"showcaseCancellationSwallowingWithParentFunctionWithPromptCancellationAndWithChildFunctionWithoutSuspensionPoints",
			mixedImplementation
		)

	}
}
