/*
 * Wires the view model's voucher events to the fragment's UI while the given lifecycle owner
 * collects them. Success and error actions launch calls on the sheet state in the supplied scope.
 * Message events replace the bottom sheet text and show a fixed toast.
 */
package de.galronia.app.product.detail.fragment

import androidx.compose.material3.t_2
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.lifecycle.LifecycleOwner
import de.galronia.app.R
import de.galronia.app.util.extension.lifecycle.collectFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import toast.ToastUtils
import voucher.VoucherUiEvent

fun collectVoucherEvents(
    lifecycleOwner: LifecycleOwner,
    scope: CoroutineScope,
    bottomSheetMessageState: MutableState<AnnotatedString>,
    fragment: ProductDetailFragment,
    sheetState: t_2,
) {
    lifecycleOwner.collectFlow(fragment.viewModel.voucherEvents, object : FlowCollector<VoucherUiEvent> {
        override suspend fun emit(value: VoucherUiEvent) {
            when (value) {
                // Launched rather than awaited, so emit returns at once and the next event is not
                // held up by the sheet call.
                VoucherUiEvent.VoucherAction.ShowSuccessAction -> scope.launch { sheetState.b() }

                VoucherUiEvent.VoucherAction.ShowErrorAction -> scope.launch { sheetState.c() }

                is VoucherUiEvent.VoucherMessageEvent -> {
                    // A fresh AnnotatedString holds only this message, so any earlier text is
                    // replaced, not appended.
                    bottomSheetMessageState.value = buildAnnotatedString { append(value.message) }
                    ToastUtils.showToast(fragment, fragment.getString(R.string.voucher_colleted_message))
                }

                VoucherUiEvent.NoneEvent -> Unit
            }
        }
    })
}
