package banking

/** Receives the account holder and IBAN entered in the checkout's bank-account dialog. */
interface BankingDetailsListener {
    fun onBankingDetailsEntered(accountHolder: String, iban: String)
}
