/*
 * Models the outcome of applying a voucher as a closed set of three states: the starting state, a
 * success carrying the code and an optional saved amount, and a failure carrying a message and the
 * code. Complete and Failure compare by value over both of their fields, so equal data means equal
 * states and equal hashes.
 */
package de.galronia.app.checkout.model

sealed class VoucherState {

    object Initial : VoucherState()

    class Complete(val voucherCode: String, val savedAmount: String?) : VoucherState() {
        override fun toString(): String {
            return "Complete(voucherCode=$voucherCode, savedAmount=$savedAmount)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Complete) return false

            if (voucherCode != other.voucherCode) return false
            if (savedAmount != other.savedAmount) return false

            return true
        }

        override fun hashCode(): Int {
            var result = voucherCode.hashCode()
            // A null savedAmount hashes as 0, in line with equals treating two null amounts as
            // equal.
            result = 31 * result + (savedAmount?.hashCode() ?: 0)
            return result
        }
    }

    class Failure(val errorMessage: String, val voucherCode: String) : VoucherState() {
        override fun toString(): String {
            return "Failure(errorMessage=$errorMessage, voucherCode=$voucherCode)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (errorMessage != other.errorMessage) return false
            if (voucherCode != other.voucherCode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = errorMessage.hashCode()
            result = 31 * result + voucherCode.hashCode()
            return result
        }
    }
}
