/*
 * Subclasses CheckoutStateViewModel with a fixed flow of three order-summary results and a mapper
 * that records every result it receives. Observing the state from a Robolectric activity starts
 * the collection. The test polls the main looper until the Connection error state arrives, then
 * checks that the result wrapping CancelledOnPurposeException never reached the mapper.
 */
package de.galronia.app.checkout.old.viewmodel

import androidx.fragment.app.FragmentActivity
import app.operation.OperationResult
import de.galronia.app.checkout.old.model.BankAccountInformationUiState
import de.galronia.app.checkout.old.util.CancelledOnPurposeException
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** J: a checkout step's state follows the order summary; results cancelled on purpose are dropped. */
@RunWith(RobolectricTestRunner::class)
class CheckoutStateViewModelTest {

    /**
     * Dispatchers.Main and Dispatchers.Default are passed to the base class; under Robolectric,
     * Main runs on the main looper, which the test must idle.
     */
    private class StepViewModel(private val results: List<OperationResult<OrderSummary>>) :
        CheckoutStateViewModel<BankAccountInformationUiState>(Dispatchers.Main, Dispatchers.Default) {
        /**
         * Records every result handed to mapOrderSummary, in order; the result cancelled on
         * purpose must be missing from it.
         */
        val mapped = mutableListOf<OperationResult<OrderSummary>>()

        /**
         * Emits the given results once, in list order, and then completes.
         */
        override fun orderSummaryFlow(): Flow<OperationResult<OrderSummary>> = flowOf(*results.toTypedArray())

        override suspend fun mapOrderSummary(orderSummary: OperationResult<OrderSummary>): BankAccountInformationUiState? {
            mapped += orderSummary
            // Loading maps to the Loading state, Error.Connection to the Connection state, any
            // other error to Unknown, and Success to null.
            return when (orderSummary) {
                is OperationResult.Loading -> BankAccountInformationUiState.Loading
                is OperationResult.Error -> if (orderSummary.error is Error.Connection)
                    BankAccountInformationUiState.Error.WithResourceId.Connection
                else BankAccountInformationUiState.Error.WithResourceId.Unknown
                is OperationResult.Success -> null
            }
        }
    }

    @Test
    fun statesFollowTheSummaryAndPurposelyCancelledResultsAreSkipped() {
        val connection = OperationResult.Error(Error.Connection)
        val viewModel = StepViewModel(
            listOf(
                OperationResult.Loading,
                OperationResult.Error(Error.Unknown(cause = CancelledOnPurposeException())),
                connection
            )
        )
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val states = mutableListOf<BankAccountInformationUiState?>()
        // Each state delivered to the activity is appended to states.
        viewModel.observeState(activity) { states += it }

        // The work runs on two dispatchers, so the test polls: it sleeps 20 ms and idles the main
        // looper until the last state is Connection or 60 s have passed.
        val deadline = System.currentTimeMillis() + 60_000
        while (states.lastOrNull() != BankAccountInformationUiState.Error.WithResourceId.Connection && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }

        // Loading and the Connection error were mapped; the error cancelled on purpose, which came
        // between them, was skipped before mapping.
        assertEquals(listOf(OperationResult.Loading, connection), viewModel.mapped)
        assertEquals(BankAccountInformationUiState.Error.WithResourceId.Connection, states.last())
    }
}
