/*
 * Lets the fragment clear the current voucher by handing off to its view model.
 */
package de.galronia.app.product.detail.fragment

fun ProductDetailFragment.dismissVoucher() = viewModel.clearVoucher()
