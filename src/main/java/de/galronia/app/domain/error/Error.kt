/*
 * Every domain failure is an Exception, so it can be thrown or handed to Result and
 * OperationResult.Error and still be told apart by its subclass. Failures of one area are grouped
 * in a sealed subclass, so a when over such a group is exhaustive. Error itself is abstract but
 * not sealed, so a when over Error needs an else branch. A failure without its own data is an
 * object, and an `is` check or `==` matches it. A failure that carries a message or data is a
 * class, and an `is` check matches it.
 */
package de.galronia.app.domain.error

/**
 * Base of the domain's errors, used by the data error mappers, use cases and
 * view models.
 */
abstract class Error(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    /**
     * As a singleton Throwable, its stack trace is the one filled in when the object is first
     * initialised, not where it is later thrown.
     */
    object Connection : Error("No connection")

    object InvalidStreamingShow : Error("Invalid streaming show")
    object InvalidCurrentPassword : Error("Invalid current password")

    /**
     * This and the Product and WishList groups are the only kinds that pass a cause on to
     * Exception.
     */
    class Unknown(message: String? = null, cause: Throwable? = null) : Error(message, cause)

    /**
     * The Http kinds keep only a message; none of them carries a cause.
     */
    sealed class Http(message: String?) : Error(message) {
        class Server(message: String? = null) : Http(message)
        class Authentication(message: String? = null) : Http(message)
        class ResourceNotFound(message: String? = null) : Http(message)
    }

    sealed class Checkout(message: String?) : Error(message) {
        /**
         * allowedPaymentOptions may be null as well as empty, so readers must handle both.
         */
        class InvalidPaymentMethodForOrder(
            message: String?,
            val allowedPaymentOptions: List<String>?
        ) : Checkout(message)

        class InstallmentsPaymentMethodNotAllowedForOrder(message: String?) : Checkout(message)
        class InvalidStreetNumberForOrder(message: String?) : Checkout(message)
        class MissingPhoneNumberInBulkyOrder(message: String?) : Checkout(message)
        object DirectDebitPaymentMethodWithoutBankingDetails : Checkout("Direct debit without banking details")
        object UnsupportedPaymentMethod : Checkout("Unsupported payment method")
    }

    sealed class Basket(message: String?) : Error(message) {
        class InvalidProductAmount(message: String?) : Basket(message)
        /**
         * A class, unlike the RemoteBasketNotFoundException object beside it, so each throw builds
         * a new instance with its own stack trace, and two instances are not equal.
         */
        class LocalBasketNotFoundException : Basket("No local basket")
        object RemoteBasketNotFoundException : Basket("Remote basket not found")
    }

    sealed class User(message: String?) : Error(message) {
        class NoAccessToken(message: String?) : User(message)
    }

    sealed class Product(message: String?, cause: Throwable? = null) : Error(message, cause) {
        /**
         * The message is taken from the cause, so a null cause, or a cause without a message,
         * gives a null message.
         */
        class NotAvailableInCountry(cause: Throwable?) : Product(cause?.message, cause)
        class VariantNotFoundError : Product("Variant not found")
    }

    sealed class PayPal(message: String?) : Error(message) {
        object NoTokenInPath : PayPal("No token in path")
        object UnsuccessfulRequest : PayPal("Unsuccessful request")
    }

    sealed class Database(message: String?) : Error(message) {
        object ConstraintPrimaryKey : Database("Primary key constraint failed")
    }

    sealed class OrderHistory(message: String?) : Error(message) {
        object NoOrdersInHistory : OrderHistory("No orders in history")
    }

    /**
     * ProductList keeps both a message and a cause, while RemoveItemLocallyException is a fixed
     * singleton.
     */
    sealed class WishList(message: String?, cause: Throwable? = null) : Error(message, cause) {
        object RemoveItemLocallyException : WishList("Could not remove the item from the wish list")
        class ProductList(message: String?, cause: Throwable?) : WishList(message, cause)
    }

    sealed class TvShow(message: String?) : Error(message) {
        object NoTvShowsOnAir : TvShow("No TV shows on air")
    }

    sealed class Invoice(message: String?) : Error(message) {
        object NoOpenInvoices : Invoice("No open invoices")
    }

    /**
     * The group has a single member, raised when no download manager is available.
     */
    sealed class UnsupportedSystemService(message: String?) : Error(message) {
        object DownloadManager : UnsupportedSystemService("No download manager")
    }
}
