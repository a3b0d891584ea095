package banking

interface PaymentMethodRegistry {

    /**
     * allMethods lists both payment methods, credit card first, then direct debit.
     */
    companion object PaymentMethodLists {
        val allMethods = listOf(
            PaymentMethod2.CreditCardMethod,
            PaymentMethod2.DirectDebitMethod
        )
    }
}
