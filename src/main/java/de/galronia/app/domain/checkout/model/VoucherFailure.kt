/*
 * Describes each way applying a voucher code can fail as a throwable value, with one subclass per
 * outcome, each carrying an HTTP status, a message and the rejected code. The base is sealed, so a
 * when over a failure can list every subclass without an else branch. Each subclass keeps the
 * generated equals but replaces hashCode and toString with hand-written versions built from the
 * same three properties.
 */
package de.galronia.app.domain.checkout.model

/**
 * Throwable is built with no arguments, so its own message and cause stay null and the text is
 * found only in errorMessage; a stack trace is captured at each construction.
 */
sealed class VoucherFailure : Throwable() {

	/**
	 * Stored as given; nothing here checks that it is a valid HTTP status.
	 */
	abstract val httpCode: Int
	abstract val errorMessage: String
	abstract val voucherCode: String

	/**
	 * Generated equals compares the class and all three properties, so Used and UsedSameDay
	 * instances with identical fields are not equal.
	 */
	data class Used(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		/**
		 * Uses the same three properties as equals, so equal instances hash alike; with
		 * errorMessage hashing to 1, voucherCode to 2 and httpCode 409, the result is
		 * (1*31+2)*31+409 = 1432, wrapping on Int overflow for large values.
		 */
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		/**
		 * Lists errorMessage first, not in constructor order, and replaces Throwable's text of
		 * class name plus message.
		 */
		override fun toString(): String = "Used(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class UsedSameDay(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "UsedSameDay(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class MaxValueExceeded(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "MaxValueExceeded(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class MinValueNotReached(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "MinValueNotReached(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class WrongCustomer(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "WrongCustomer(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class CodeDoNotExists(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "CodeDoNotExists(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class NotAllowed(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "NotAllowed(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class MismatchesCountry(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "MismatchesCountry(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class WrongTimeFrame(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "WrongTimeFrame(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class OnlyNewCustomers(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "OnlyNewCustomers(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	data class NoItemMatchingCategory(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "NoItemMatchingCategory(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}

	/**
	 * A when branch on this type matches only this case; the other subclasses are siblings under
	 * VoucherFailure, not subtypes of it.
	 */
	data class FailedGeneric(
		override val httpCode: Int,
		override val errorMessage: String,
		override val voucherCode: String
	) : VoucherFailure() {
		/**
		 * Same formula as every sibling, so this hashes like a NotAllowed with equal fields even
		 * though the two never compare equal.
		 */
		override fun hashCode(): Int = (errorMessage.hashCode() * 31 + voucherCode.hashCode()) * 31 + httpCode
		override fun toString(): String = "FailedGeneric(errorMessage=$errorMessage, voucherCode=$voucherCode, httpCode=$httpCode)"
	}
}
