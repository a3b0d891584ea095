/*
 * Closed set of voucher events: viewed, dialog open or close, and code copied.
 */
package app.voucher.event

sealed class VoucherAction {
    data object VoucherViewed : VoucherAction()
    sealed class DialogAction : VoucherAction() {
        data object Open : DialogAction()
        data object Close : DialogAction()
    }
    data class CodeCopied(val code: String) : VoucherAction()
}
