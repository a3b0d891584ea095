package payment

/** The number of instalments chosen for an installments payment. */
@JvmInline
value class InstallmentCount(val value: UInt)
