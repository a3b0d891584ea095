/*
 * Formats a voucher value and type as a display string by appending a unit symbol to the value, as
 * a BaseMapper built on the given dispatcher.
 */
package de.galronia.app.data.tracking.ecommerce.common.model

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.voucher.model.VoucherType
import app.mapper3.DefaultDispatcher

class VoucherValueAndTypeToVoucherValueStringMapper(
  defaultDispatcher: DefaultDispatcher
) : BaseMapper<VoucherValueAndTypeToVoucherValueStringMapper.ValueAndType,String>(defaultDispatcher) {

  override suspend fun mapItem(item: ValueAndType): String {
    // A null type, or any type other than these two, reaches the else branch and throws.
    val valueType = when (item.type) {
      VoucherType.PERCENTAGE -> "%"
      VoucherType.ABSOLUTE -> "€"
      else -> {
        throw IllegalArgumentException("Unsupported voucher type.")
      }
    }
    // For example, 10.0 with PERCENTAGE gives "10.0%" and 5.0 with ABSOLUTE gives "5.0€", while a
    // null value becomes the text "null".
    return "${item.value}$valueType"
  }

  data class ValueAndType(
    val value: Double?,
    val type: VoucherType?
  )

  companion object
}
